package common;

/** Shared string and hash-code helpers of the model and network classes. */
public class StringFormatter {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b) { return concat(a, b); }
    public static String appendQuery(String a, String b) { return concat(a, b); }

    public static String n(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendParts(StringBuilder sb, String a, String b) { return n(sb, a, b); }

    /** Adds a string field's hash to a running hash code and multiplies for the next field. */
    public static int e(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int f(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
