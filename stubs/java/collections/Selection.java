// Stand-in: Kotlin's "no value" sentinel (UNINITIALIZED_VALUE) under another name.
package collections;

public final class Selection {
    public static final Object NONE = new Object();
}
