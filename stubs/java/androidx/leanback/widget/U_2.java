// Stand-in: minified name of Leanback's Presenter.ViewHolder; hands on to it.
package androidx.leanback.widget;

import android.view.View;

public class U_2 extends Presenter.ViewHolder {
    public U_2(View view) {
        super(view);
    }
}
