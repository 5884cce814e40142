// Stand-in: Kotlin's PropertyReference1Impl (owner class, name, signature) under another package; hands on to it.
package internal;

public class PropertyReference1Impl extends kotlin.jvm.internal.PropertyReference1Impl implements reflect.KProperty {
    public PropertyReference1Impl(Class owner, String name, String signature) {
        super(owner, name, signature, 1);
    }
}
