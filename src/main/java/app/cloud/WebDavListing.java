/*
 * Runs one WebDAV directory listing as a coroutine body. It sends a PROPFIND with Depth 1 and
 * Basic credentials to baseUrl plus the encoded path, and requires a 207 status. It then walks the
 * XML with a pull parser, building one MultistatusEntry per response element. Each href is decoded
 * and normalized, the listed folder and hidden or ignored names are dropped, and the rest become
 * FileItem objects sorted by SortComparator. Exceptions while sending or reading become
 * NetworkException, bad statuses become ServerException, and anything else is rethrown unchanged.
 */
package app.cloud;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.util.Xml;

import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

import app.api.NetworkException;
import app.api.ServerException;
import app.store.SortComparator;

public final class WebDavListing extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebDavHelper $client;
    public final String $path;
    public final String $password;
    public final String $user;
    public final String $baseUrl;

    public WebDavListing(String path, String baseUrl, WebDavHelper client, String user, String password, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$path = path;
        this.$baseUrl = baseUrl;
        this.$client = client;
        this.$user = user;
        this.$password = password;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WebDavListing) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        final String user = this.$user;
        final String password = this.$password;
        return new WebDavListing(this.$path, this.$baseUrl, this.$client, user, password, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            WebDavHelper webDavHelper = this.$client;
            String path = this.$path;
            // An empty path lists the root, so "" is requested as "/".
            if (path.length() == 0) {
                path = "/";
            }
            // The path holds decoded names, so it is percent-encoded before it joins the URL.
            String url = this.$baseUrl.concat(new java.net.URI(null, null, path, null).getRawPath());
            a3.x_2 requestBody = a3.b_2.c("", a3.y_2.h("application/xml"));
            A.g_2 requestBuilder = new A.g_2();
            requestBuilder.j(url);
            // PROPFIND is the WebDAV method for reading properties, and it carries the empty XML
            // body built above.
            requestBuilder.h("PROPFIND", requestBody);
            e0.A_2 companion = WebDavHelper.Companion;
            Base64.Encoder encoder = Base64.getEncoder();
            Charset charset = kotlin.text.Charsets.UTF_8;
            String credentials = this.$user + ":" + this.$password;
            byte[] bytes = credentials.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            // Standard HTTP Basic credentials: user "a" and password "b" give "a:b", sent as
            // "Basic YTpi".
            requestBuilder.g("Authorization", "Basic ".concat(encoder.encodeToString(bytes)));
            // Depth 1 asks for the folder and its direct children only, which is why the folder's
            // own entry is filtered out later.
            requestBuilder.g("Depth", "1");
            a3.w_2 request = requestBuilder.d();
            int code;
            String responseText;
            try {
                // Status and body text are captured inside this block, so nothing is read after
                // the response is released; a missing body counts as an empty string.
                a3.A_2 response = webDavHelper.httpClient.a(request).f();
                try {
                    code = response.j;
                    a3.B_2 responseBody = response.m;
                    responseText = responseBody != null ? responseBody.g() : "";
                } catch (Throwable th) {
                    // close the response, keeping the original failure
                    a.a_2.m(response, th);
                    throw th;
                }
                a.a_2.m(response, null);
            } catch (Exception e) {
                // Any exception from sending or reading, including one rethrown from the inner
                // block, becomes a NetworkException. The status checks below sit outside this try,
                // so their ServerException is not wrapped.
                throw new NetworkException(e);
            }
            // A 401 gets its own message with no arguments, separate from other failing statuses.
            if (code == 401) {
                Integer num = 2131820633;
                throw new ServerException(num, new Object[0], null);
            }
            // Only 207 Multi-Status is accepted; a plain 200, for example, is reported with the
            // code as the message argument.
            if (code != 207) {
                Integer num2 = 2131820632;
                throw new ServerException(num2, new Object[]{Integer.valueOf(code)}, null);
            }
            ArrayList arrayList = new ArrayList();
            // Parser state: multistatusEntry is the response being filled, sb collects text since
            // the last start tag, and inResourceType tracks whether the parser is inside a
            // resourcetype element.
            MultistatusEntry multistatusEntry = null;
            StringBuilder sb = new StringBuilder();
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces processed, getName returns local names, so "D:href" and "d:href"
            // both arrive as "href" whatever prefix the server uses.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
            parser.setInput(new StringReader(responseText));
            int eventType = parser.getEventType();
            boolean inResourceType = false;
            // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG, 4 = TEXT
            while (eventType != 1) {
                if (eventType != 2) {
                    if (eventType != 3) {
                        if (eventType == 4) {
                            sb.append(parser.getText());
                        }
                    } else {
                        String name = parser.getName();
                        if (name != null) {
                            long length = 0;
                            switch (name.hashCode()) {
                                case -1541341943:
                                    // An entry gets a length only while a response is open; " 1024
                                    // " trims to 1024, while an empty or non-numeric value such as
                                    // "abc" stores 0.
                                    if (name.equals("getcontentlength") && multistatusEntry != null) {
                                        String trimmed = kotlin.text.StringsKt.trim(sb.toString()).toString();
                                        Long longOrNull = kotlin.text.StringsKt.toLongOrNull(trimmed);
                                        if (longOrNull != null) {
                                            length = longOrNull.longValue();
                                        }
                                        multistatusEntry.contentLength = length;
                                        break;
                                    }
                                    break;
                                case -383411128:
                                    if (!name.equals("resourcetype")) {
                                        break;
                                    } else {
                                        inResourceType = false;
                                        break;
                                    }
                                case -340323263:
                                    // Closing a response commits the current entry and clears it,
                                    // so later elements cannot change a committed entry.
                                    if (name.equals("response")) {
                                        if (multistatusEntry != null) {
                                            arrayList.add(multistatusEntry);
                                        }
                                        multistatusEntry = null;
                                        break;
                                    }
                                    break;
                                case 3211051:
                                    if (name.equals("href") && multistatusEntry != null) {
                                        String trimmedHref = kotlin.text.StringsKt.trim(sb.toString()).toString();
                                        Intrinsics.checkNotNullParameter(trimmedHref, "<set-?>");
                                        multistatusEntry.href = trimmedHref;
                                        break;
                                    }
                                    break;
                            }
                        }
                    }
                } else {
                    String startName = parser.getName();
                    if (startName != null) {
                        switch (startName.hashCode()) {
                            case -1741312354:
                                // collection marks a folder only inside the resourcetype of an
                                // open entry; the same name elsewhere is ignored.
                                if (startName.equals("collection") && inResourceType && multistatusEntry != null) {
                                    multistatusEntry.collection = true;
                                    break;
                                }
                                break;
                            case -383411128:
                                if (!startName.equals("resourcetype")) {
                                    break;
                                } else {
                                    inResourceType = true;
                                    break;
                                }
                            case -340323263:
                                if (startName.equals("response")) {
                                    // These defaults give a non-null href, so hashCode and the
                                    // decoding below still work for a response with no href
                                    // element; such an entry counts as a file of size 0.
                                    MultistatusEntry newEntry = new MultistatusEntry();
                                    newEntry.href = "";
                                    newEntry.collection = false;
                                    newEntry.contentLength = 0L;
                                    multistatusEntry = newEntry;
                                    break;
                                } else {
                                    break;
                                }
                        }
                    }
                    // Every start tag clears the buffer, so an end tag sees only the text after
                    // the most recent start tag, such as just the number inside getcontentlength.
                    sb = new StringBuilder();
                }
                eventType = parser.next();
            }
            String basePath = WebDavHelper.normalizePath(webDavHelper, path);
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                MultistatusEntry entry = (MultistatusEntry) it.next();
                String decodedHref;
                try {
                    // A literal "+" is kept, not turned into a space; malformed escapes such as
                    // "%zz" fall back to the raw href.
                    decodedHref = URLDecoder.decode(entry.href.replace("+", "%2B"), "UTF-8");
                } catch (Exception e) {
                    decodedHref = entry.href;
                }
                Intrinsics.checkNotNull(decodedHref);
                String entryPath = WebDavHelper.normalizePath(webDavHelper, decodedHref);
                String entryName;
                // skip the listed folder itself, hidden entries and ignored system folders
                FileItem fileItem = (entryPath.equals(basePath) || (entryName = kotlin.text.StringsKt.substringAfterLast(entryPath, "/", entryPath)).length() == 0 || kotlin.text.StringsKt.startsWith(entryName, ".", false) || WebDavHelper.ignoredNames.contains(entryName)) ? null : new FileItem(entryName, entryPath, entry.collection, entry.contentLength);
                if (fileItem != null) {
                    arrayList2.add(fileItem);
                }
            }
            // sortedWith returns a new sorted list, and an empty listing yields an empty list, not
            // an error.
            return kotlin.collections.CollectionsKt.sortedWith(arrayList2, new SortComparator(6));
        } catch (Throwable th) {
            // Rethrows unchanged, so NetworkException, ServerException and checked parser or URI
            // exceptions reach the caller exactly as they were thrown.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and not checked, so the original throwable is thrown as it is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
