// Stand-in: Leanback's ArrayObjectAdapter under another name (items = its own item list, addAll(list) = add at the end); hands on to it.
package adapters;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

public class ImageConfig extends ArrayObjectAdapter {
    public static final Object DEFAULT = null;
    public final List items;

    public ImageConfig(Presenter presenter) {
        super(presenter);
        try {
            Field field = ArrayObjectAdapter.class.getDeclaredField("mItems");
            field.setAccessible(true);
            this.items = (List) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addAll(Collection newItems) {
        addAll(size(), newItems);
    }
}
