// Stand-in: minified name of Coil's view request manager (c = for a view, a = dispose); hands on to coil.util.CoilUtils.
package H1;

import android.view.View;

public final class f {
    public final View view;

    public f(View view) { this.view = view; }

    public static f c(View view) { return new f(view); }

    public void a() { coil.util.CoilUtils.dispose(view); }
}
