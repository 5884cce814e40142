// Stand-in: minified name of OkHttp's MediaType companion (c = the type/subtype pattern it parses with).
package a3;

import java.util.regex.Pattern;

public final class s_2 {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    public static final Pattern c = Pattern.compile(TOKEN + "/" + TOKEN);
}
