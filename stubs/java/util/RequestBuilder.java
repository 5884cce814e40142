// Stand-in: another name of OkHttp's Request.Builder (url/get/header); hands on to okhttp3.Request.Builder.
package util;

public final class RequestBuilder extends okhttp3.Request.Builder {
}
