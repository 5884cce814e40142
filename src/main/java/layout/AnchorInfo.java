/*
 * Holds mutable state for three kinds chosen by constructor. Kind 0 uses helper as a growable byte
 * buffer, with coordinate as the filled length and layoutFromEnd as a collecting flag.
 * assignPosition or offsetPosition switch collecting on, appendBytes copies bytes while it is on,
 * and consumeScroll switches it off and marks the data valid. The layout methods treat position,
 * coordinate, layoutFromEnd and valid as an anchor measured through a LayoutHelper cast from
 * helper. Kind 2 stores a ViewHolderRef there instead. reset and toString branch on kind.
 */
package layout;

import android.view.View;

import java.util.Arrays;

import state.ViewHolderRef;
import androidx.media3.common.util.Assertions;
import widget.LayoutHelper;

public final class AnchorInfo {
    public int coordinate;
    public Object helper;
    public boolean layoutFromEnd;
    public final int kind;
    public int position;
    public boolean valid;

    public AnchorInfo(int i) {
        this.kind = 0;
        this.position = i;
        // byte buffer that begins with the 00 00 01 prefix
        byte[] bArr = new byte[131];
        this.helper = bArr;
        bArr[2] = 1;
    }

    public AnchorInfo(ViewHolderRef viewHolderRef) {
        this.kind = 2;
        this.helper = viewHolderRef;
    }

    public AnchorInfo() {
        this.kind = 1;
        reset();
    }

    /**
     * Copies source bytes i to i2 - 1 after the first coordinate bytes, and does nothing while
     * collecting is off. A buffer that is too small grows to twice the needed length: for example,
     * with 131 bytes, coordinate 130 and 5 new bytes, it grows to 270.
     */
    public final void appendBytes(byte[] bArr, int i, int i2) {
        if (!this.layoutFromEnd) {
            return;
        }
        int i3 = i2 - i;
        byte[] bArr2 = (byte[]) this.helper;
        if (bArr2.length < this.coordinate + i3) {
            this.helper = Arrays.copyOf(bArr2, (i3 + this.coordinate) * 2);
        }
        System.arraycopy(bArr, i, (byte[]) this.helper, this.coordinate, i3);
        this.coordinate += i3;
    }

    public final void assignFromView(View view, int i) {
        if (this.layoutFromEnd) {
            this.coordinate = ((LayoutHelper) this.helper).getDecoratedEnd(view) + ((LayoutHelper) this.helper).getTotalSpaceChange();
        } else {
            this.coordinate = ((LayoutHelper) this.helper).getDecoratedStart(view);
        }
        this.position = i;
    }

    /**
     * Ends collecting by taking i off the filled length and marking the data valid. If collecting
     * was not on, it returns false and changes nothing.
     */
    public final boolean consumeScroll(int i) {
        if (!this.layoutFromEnd) {
            return false;
        }
        this.coordinate -= i;
        this.layoutFromEnd = false;
        this.valid = true;
        return true;
    }

    public final void offsetPosition(int i) {
        // Any positive step switches collecting on, and a flag that is already on stays on.
        this.layoutFromEnd = (i > 0) | this.layoutFromEnd;
        this.position += i;
    }

    public final void reset() {
        switch (this.kind) {
            case 0:
                this.layoutFromEnd = false;
                this.valid = false;
                return;
            default:
                this.position = -1;
                this.coordinate = Integer.MIN_VALUE;
                this.layoutFromEnd = false;
                this.valid = false;
                return;
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 1:
                return "AnchorInfo{mPosition=" + this.position + ", mCoordinate=" + this.coordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid + '}';
            default:
                return super.toString();
        }
    }

    public final void updateCoordinate() {
        this.coordinate = this.layoutFromEnd ? ((LayoutHelper) this.helper).getEndAfterPadding() : ((LayoutHelper) this.helper).getStartAfterPadding();
    }

    /**
     * When the total space change is negative, the anchor is placed at the view's edge shifted by
     * that change, then pulled in so the view does not overrun the opposite edge. Example from the
     * end: end 1000, change -100 and view end 800 give gap 300 and coordinate 700. A view 800
     * tall, starting at start edge 0, would then begin at -100, so the coordinate moves by
     * min(300, 100) to 800.
     */
    public final void updateFromView(View view, int i) {
        int totalSpaceChange = ((LayoutHelper) this.helper).getTotalSpaceChange();
        // A zero or positive change needs no correction and uses the plain edge of the view.
        if (totalSpaceChange >= 0) {
            assignFromView(view, i);
            return;
        }
        this.position = i;
        if (this.layoutFromEnd) {
            int endAfterPadding = (((LayoutHelper) this.helper).getEndAfterPadding() - totalSpaceChange) - ((LayoutHelper) this.helper).getDecoratedEnd(view);
            this.coordinate = ((LayoutHelper) this.helper).getEndAfterPadding() - endAfterPadding;
            if (endAfterPadding > 0) {
                int decoratedMeasurement = ((LayoutHelper) this.helper).getDecoratedMeasurement(view);
                int i2 = this.coordinate - decoratedMeasurement;
                int startAfterPadding = ((LayoutHelper) this.helper).getStartAfterPadding();
                int decoratedStart = i2 - (Math.min(((LayoutHelper) this.helper).getDecoratedStart(view) - startAfterPadding, 0) + startAfterPadding);
                if (decoratedStart < 0) {
                    this.coordinate += Math.min(endAfterPadding, -decoratedStart);
                    return;
                }
                return;
            }
            return;
        }
        // From the start, the coordinate is the view's start. If the view sits past the start edge
        // and its estimated end overruns the end edge, the coordinate moves back by the smaller of
        // the start gap and the overrun.
        int decoratedStart2 = ((LayoutHelper) this.helper).getDecoratedStart(view);
        int startAfterPadding2 = decoratedStart2 - ((LayoutHelper) this.helper).getStartAfterPadding();
        this.coordinate = decoratedStart2;
        if (startAfterPadding2 > 0) {
            int decoratedMeasurement2 = ((LayoutHelper) this.helper).getDecoratedMeasurement(view) + decoratedStart2;
            int endAfterPadding2 = (((LayoutHelper) this.helper).getEndAfterPadding() - totalSpaceChange) - ((LayoutHelper) this.helper).getDecoratedEnd(view);
            int min = (((LayoutHelper) this.helper).getEndAfterPadding() - Math.min(0, endAfterPadding2)) - decoratedMeasurement2;
            if (min < 0) {
                this.coordinate -= Math.min(startAfterPadding2, -min);
            }
        }
    }

    public final void assignPosition(int i) {
        boolean z = true;
        // Must not be called while collecting is on, or Assertions.checkState throws
        // IllegalStateException.
        Assertions.checkState(!this.layoutFromEnd);
        if (i != this.position) {
            z = false;
        }
        this.layoutFromEnd = z;
        if (z) {
            // On a match, the filled length starts at 3, so appended bytes follow the three-byte
            // prefix set in the constructor, and earlier data is marked invalid.
            this.coordinate = 3;
            this.valid = false;
        }
    }
}
