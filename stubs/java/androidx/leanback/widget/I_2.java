// Stand-in: minified name of Leanback's RowPresenter.ViewHolder (l = its selected listener); holds the real one.
package androidx.leanback.widget;

public final class I_2 {
    public final RowPresenter.ViewHolder holder;
    public BaseOnItemViewSelectedListener l;

    public I_2(RowPresenter.ViewHolder holder) {
        this.holder = holder;
        this.l = holder.getOnItemViewSelectedListener();
    }
}
