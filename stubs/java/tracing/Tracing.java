// Stand-in: AndroidX's androidx.tracing.Trace under another name; hands on to it.
package tracing;

public final class Tracing {
    public static boolean isEnabled() { return androidx.tracing.Trace.isEnabled(); }
}
