// Stand-in: minified name of RecyclerView.Adapter (a = getItemCount, d = onBindViewHolder, f = onCreateViewHolder); hands on to it.
package l1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class z_2 extends RecyclerView.Adapter<W_2> {
    public abstract int a();

    public abstract void d(W_2 holder, int position);

    public abstract W_2 f(ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() { return a(); }

    @Override
    public final void onBindViewHolder(W_2 holder, int position) { d(holder, position); }

    @Override
    public final W_2 onCreateViewHolder(ViewGroup parent, int viewType) { return f(parent, viewType); }
}
