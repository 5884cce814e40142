// Stand-in: minified name of Kotlin's Reflection (a = its ReflectionFactory); the same as internal.Reflection.
package H2;

import kotlin.jvm.internal.ReflectionFactory;

public final class p_2 {
    public static final ReflectionFactory a = internal.Reflection.factory;
}
