// Stand-in: Leanback's HeaderItem under another name (the int is the Kotlin defaults mask for the unset id); hands on to it.
package rows;

import androidx.leanback.widget.HeaderItem;

public class RowHeader extends HeaderItem {
    public RowHeader(String name, int defaultsMask) {
        super(name);
    }
}
