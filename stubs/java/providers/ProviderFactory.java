// Stand-in: Kotlin's Function0 under another name (create = invoke); hands on to it.
package providers;

import kotlin.jvm.functions.Function0;

public interface ProviderFactory extends Function0<Object> {
    Object create();

    @Override
    default Object invoke() {
        return create();
    }
}
