// Stand-in: minified name of Coil's ImageRequest.Builder (c = data, c(view) = target, b = crossfade(true), n/o = placeholder id/drawable, e = transformations, a = build); hands on to it.
package C1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.List;

import coil.request.ImageRequest;

public final class h_2 {
    public final ImageRequest.Builder builder;
    public Object c;
    public Integer n;
    public Drawable o;
    public List e;

    public h_2(Context context) { this.builder = new ImageRequest.Builder(context); }

    public void c(ImageView view) { builder.target(view); }

    public void b() { builder.crossfade(true); }

    public ImageRequest a() {
        builder.data(c);
        if (n != null) builder.placeholder(n);
        if (o != null) builder.placeholder(o);
        if (e != null) builder.transformations(e);
        return builder.build();
    }
}
