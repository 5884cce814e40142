/*
 * Produces a copy of a bitmap with its corners rounded to a fixed radius, and identifies itself by
 * that radius alone. The cache key joins the class name and the radius, so radius 12f gives
 * "app.home.RoundedCornersTransformation-12.0". equals and hashCode likewise use only the radius.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import F1.a_2;

public final class RoundedCornersTransformation implements a_2 {

    public final float radius;

    public final String cacheKey;

    public RoundedCornersTransformation(float radius) {
        this.radius = radius;
        this.cacheKey = RoundedCornersTransformation.class.getName() + "-" + radius;
    }

    @Override
    public final Bitmap a(Bitmap input) {
        // An ARGB_8888 bitmap keeps an alpha channel, so the corners outside the rounded rectangle
        // stay transparent; the input bitmap is not modified.
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(1);
        RectF bounds = new RectF(0.0f, 0.0f, input.getWidth(), input.getHeight());
        float radius = this.radius;
        // Draw the rounded mask, then keep only the source pixels inside it
        canvas.drawRoundRect(bounds, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, 0.0f, 0.0f, paint);
        return output;
    }

    @Override
    public final String b() {
        return this.cacheKey;
    }

    public final boolean equals(Object obj) {
        // Because the radii are compared with ==, a NaN radius never equals any instance, not even
        // one with the same radius.
        return (obj instanceof RoundedCornersTransformation) && ((RoundedCornersTransformation) obj).radius == this.radius;
    }

    public final int hashCode() {
        return Float.hashCode(this.radius);
    }
}
