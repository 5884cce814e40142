// Stand-in: minified name of Kotlin's Function0 (c = invoke); hands on to it.
package G2;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
    Object c();

    @Override
    default Object invoke() {
        return c();
    }
}
