// Stand-in: minified name of Coil's toImmutableList (S), which Java can't name; copies the list into an unmodifiable one.
package android.support.v4.media.session;

public final class b_2 {
    public static java.util.List S(java.util.List list) { return java.util.Collections.unmodifiableList(new java.util.ArrayList(list)); }
}
