// Stand-in: minified name of Leanback's ListRowPresenter. Its constructor's settings are written as fields (a header
// presenter, b select effect, c sync activate policy, d rows, e zoom factor, f shadow, g fading edge, h rounded corners,
// i keep child foreground, j pool sizes); those with a setter are handed on before the first row view is made.
// i(holder) = getRowViewHolder.
package androidx.leanback.widget;

import android.view.ViewGroup;

import java.util.HashMap;

public class J_2 extends ListRowPresenter {
    public a0_2 a;
    public boolean b;
    public int c;
    public int d;
    public int e;
    public boolean f;
    public int g;
    public boolean h;
    public boolean i;
    public HashMap j;

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        if (a != null) {
            a.setNullItemVisibilityGone(a.c);
            setHeaderPresenter(a);
        }
        setSelectEffectEnabled(b);
        setSyncActivatePolicy(c);
        setNumRows(d);
        setShadowEnabled(f);
        enableChildRoundedCorners(h);
        setKeepChildForeground(i);
        return super.createRowViewHolder(parent);
    }

    public static I_2 i(Presenter.ViewHolder holder) {
        return new I_2(holder instanceof RowPresenter.ContainerViewHolder ? ((RowPresenter.ContainerViewHolder) holder).mRowViewHolder : (RowPresenter.ViewHolder) holder);
    }
}
