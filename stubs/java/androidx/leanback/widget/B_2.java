// Stand-in: ItemBridgeAdapter's data observer under a minified name; the real adapter (E_2) makes and keeps its own,
// so only the type is named here.
package androidx.leanback.widget;

public final class B_2 {
    public final E_2 adapter;

    public B_2(E_2 adapter) { this.adapter = adapter; }
}
