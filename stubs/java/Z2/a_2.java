// Stand-in: minified name of kotlinx.coroutines' Mutex; hands on to it.
package Z2;

public interface a_2 extends kotlinx.coroutines.sync.Mutex {
}
