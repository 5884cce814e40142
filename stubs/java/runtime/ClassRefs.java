// Stand-in: Kotlin's Reflection.getOrCreateKotlinClass under another name; hands on to it.
package runtime;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ClassRefs {
    public static KClass of(Class cls) { return Reflection.getOrCreateKotlinClass(cls); }
}
