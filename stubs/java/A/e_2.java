// Stand-in: minified name of the data-class hash steps Kotlin inlines (e = add an object's hash, f = add a boolean's hash, each then times the factor).
package A;

public final class e_2 {
    public static int e(int hash, int factor, Object value) { return (hash + (value == null ? 0 : value.hashCode())) * factor; }
    public static int f(int hash, int factor, boolean value) { return (hash + Boolean.hashCode(value)) * factor; }
}
