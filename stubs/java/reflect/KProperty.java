// Stand-in: Kotlin's KProperty under another package; the property references here implement it.
package reflect;

public interface KProperty extends kotlin.reflect.KProperty {
}
