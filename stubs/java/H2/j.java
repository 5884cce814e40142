// Stand-in: minified name of Kotlin's PropertyReference1Impl; hands on to internal.PropertyReference1Impl.
package H2;

public final class j extends internal.PropertyReference1Impl implements N2.c_2 {
    public j(Class owner, String name, String signature) {
        super(owner, name, signature);
    }
}
