// Stand-in: Kotlin's Function2 under another package; the same interface (a two-argument function or suspend lambda).
package functions;

public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
