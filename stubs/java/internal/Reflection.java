// Stand-in: Kotlin's Reflection under another package (factory = the ReflectionFactory it uses without kotlin-reflect).
package internal;

import kotlin.jvm.internal.ReflectionFactory;

public final class Reflection {
    public static final ReflectionFactory factory = new ReflectionFactory();
}
