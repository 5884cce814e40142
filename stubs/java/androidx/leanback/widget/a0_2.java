// Stand-in: minified name of Leanback's RowHeaderPresenter (c = null item visibility gone, handed on in J_2).
package androidx.leanback.widget;

public class a0_2 extends RowHeaderPresenter {
    public boolean c;
}
