// Stand-in: minified name of Kotlin's Lambda base class; hands on to kotlin.jvm.internal.Lambda.
package H2;

import kotlin.jvm.internal.Lambda;

public abstract class h_2 extends Lambda<Object> {
    public h_2(int arity) {
        super(arity);
    }
}
