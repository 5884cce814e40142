// Stand-in: minified name of Leanback's RowsSupportFragment (C = setAlignment, B = setAdapterAndSelection, c0 = adapter,
// d0 = grid, e0 = bridge adapter, j0 = selected holder, l0 = views created, p0/q0 = selected/clicked listener, t0 = bridge
// listener, f0 = selected position, h0.a = late selection). The fields written before the fragment is created are handed
// to it in onCreate; d0 and f0 follow its grid once that exists.
package androidx.leanback.app;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.E_2;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;

import androidx.leanback.widget.ArrayObjectAdapter;

public class d_2 extends RowsSupportFragment implements V.r_2 {
    public ArrayObjectAdapter c0;
    public VerticalGridView d0;
    public final E_2 e0 = new E_2(0);
    public Object j0;
    public boolean l0;
    public BaseOnItemViewSelectedListener p0;
    public BaseOnItemViewClickedListener q0;
    public final ItemBridgeAdapter.AdapterListener t0 = null;
    public int f0 = -1;
    public final Late h0 = new Late();

    public static final class Late {
        public boolean a;
    }

    public void C(int windowAlignOffsetTop) { setAlignment(windowAlignOffsetTop); }

    public void B() { setAdapterAndSelection(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (c0 != null) setAdapter(c0);
        setOnItemViewClickedListener(q0);
        setOnItemViewSelectedListener(p0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        d0 = getVerticalGridView();
        d0.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                f0 = position;
            }
        });
    }

    @Override
    public void onDestroyView() {
        d0 = null;
        super.onDestroyView();
    }
}
