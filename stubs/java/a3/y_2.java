// Stand-in: minified name of OkHttp's MediaType companion (h = get); hands on to okhttp3.MediaType.
package a3;

import okhttp3.MediaType;

public final class y_2 {
    public static MediaType h(String mediaType) { return MediaType.get(mediaType); }
}
