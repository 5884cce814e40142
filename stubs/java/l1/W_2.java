// Stand-in: minified name of RecyclerView.ViewHolder (d = getBindingAdapterPosition); hands on to it.
package l1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class W_2 extends RecyclerView.ViewHolder {
    public W_2(View view) {
        super(view);
    }

    public final int d() { return getBindingAdapterPosition(); }
}
