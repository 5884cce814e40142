// Stand-in: minified name of Kotlin's ResultKt.throwOnFailure (R); hands on to it.
package android.support.v4.media.session;

public final class b_2 {
    public static void R(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
