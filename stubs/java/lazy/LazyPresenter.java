// Stand-in: Kotlin's lazy { } (SynchronizedLazyImpl) under another name; hands on to kotlin.LazyKt.
package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyPresenter {
    public final Lazy lazy;

    public LazyPresenter(Function0 initializer) { this.lazy = LazyKt.lazy(initializer); }

    public Object getValue() { return lazy.getValue(); }
}
