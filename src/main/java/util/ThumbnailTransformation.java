/*
 * Crops a bitmap to the largest centred 16:9 area. b returns the class name.
 */
package util;

import android.graphics.Bitmap;

/** Crops an episode thumbnail to the 16:9 card, keeping its centre. */
public final class ThumbnailTransformation implements F1.a_2 {
    @Override
    public Bitmap a(Bitmap input) {
        int width = input.getWidth();
        // A 2000×900 image keeps height 900, narrows to width 1600 and starts at x 200. A
        // 1920×1200 image keeps its width, gets height 1080 and starts at y 60.
        int height = Math.min(input.getHeight(), width * 9 / 16);
        if (height == input.getHeight()) {
            width = Math.min(width, height * 16 / 9);
        }
        return Bitmap.createBitmap(input, (input.getWidth() - width) / 2, (input.getHeight() - height) / 2, width, height);
    }

    @Override
    public String b() {
        return ThumbnailTransformation.class.getName();
    }
}
