// Stand-in: minified name of Leanback's ItemBridgeAdapter (p = setAdapter, c = setPresenter(null), f = adapter listener,
// handed on when it is attached to its list).
package androidx.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

public class E_2 extends ItemBridgeAdapter {
    public ItemBridgeAdapter.AdapterListener f;

    public E_2(int defaultsMask) {
    }

    public void p(ObjectAdapter adapter) { setAdapter(adapter); }

    public void c() { setPresenter((PresenterSelector) null); }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (f != null) setAdapterListener(f);
        super.onAttachedToRecyclerView(recyclerView);
    }
}
