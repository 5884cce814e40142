// Stand-in: Media3's Assertions under another package; hands on to it.
package util;

public final class Assertions {
    public static void checkState(boolean expression) { androidx.media3.common.util.Assertions.checkState(expression); }
}
