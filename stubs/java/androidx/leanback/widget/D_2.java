// Stand-in: minified name of Leanback's ItemBridgeAdapter.ViewHolder (u = presenter, v = its holder, w = item); holds the real one.
package androidx.leanback.widget;

public final class D_2 {
    public final Presenter u;
    public final Presenter.ViewHolder v;
    public final Object w;

    public D_2(Object holder) {
        ItemBridgeAdapter.ViewHolder real = (ItemBridgeAdapter.ViewHolder) holder;
        this.u = real.getPresenter();
        this.v = real.getViewHolder();
        this.w = real.getItem();
    }
}
