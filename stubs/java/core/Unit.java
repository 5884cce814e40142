// Stand-in: Kotlin's Unit under another package (INSTANCE is kotlin.Unit.INSTANCE itself).
package core;

public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
