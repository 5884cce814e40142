// Stand-in: minified name of AndroidX's preferencesDataStore(name) (H); hands on to factories.DataStoreDelegates.
package i3;

public final class l_2 {
    public static O.c_2 H(String name) {
        return new O.c_2(factories.DataStoreDelegates.realDelegate(name));
    }
}
