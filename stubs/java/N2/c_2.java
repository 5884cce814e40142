// Stand-in: minified name of Kotlin's KProperty; the same type as reflect.KProperty.
package N2;

public interface c_2 extends reflect.KProperty {
}
