// Stand-in: RecyclerView's OrientationHelper under another name (its constructor is private, so it is held); hands on to it.
package widget;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

public final class LayoutHelper {
    public final OrientationHelper helper;

    public LayoutHelper(OrientationHelper helper) { this.helper = helper; }

    public int getDecoratedStart(View view) { return helper.getDecoratedStart(view); }

    public int getDecoratedEnd(View view) { return helper.getDecoratedEnd(view); }

    public int getDecoratedMeasurement(View view) { return helper.getDecoratedMeasurement(view); }

    public int getStartAfterPadding() { return helper.getStartAfterPadding(); }

    public int getEndAfterPadding() { return helper.getEndAfterPadding(); }

    public int getTotalSpaceChange() { return helper.getTotalSpaceChange(); }
}
