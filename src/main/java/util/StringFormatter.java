package util;

/** The same helpers as common.StringFormatter (one class under two names); its static methods are inherited. */
public final class StringFormatter extends common.StringFormatter {
}
