// Stand-in: minified name of kotlinx.coroutines' CoroutineScope; hands on to it.
package R2;

public interface v_2 extends kotlinx.coroutines.CoroutineScope {
}
