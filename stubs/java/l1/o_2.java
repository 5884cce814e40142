// Stand-in: minified name of RecyclerView's GapWorker.Task (package-private there; a immediate, b viewVelocity, c distanceToItem, d view).
package l1;

import androidx.recyclerview.widget.RecyclerView;

public final class o_2 {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
}
