// Stand-in: minified name of Coil's Transformation (a = transform, b = cacheKey); hands on to coil.transform.Transformation.
package F1;

import android.graphics.Bitmap;

import coil.size.Size;
import coil.transform.Transformation;
import kotlin.coroutines.Continuation;

public interface a_2 extends Transformation {
    Bitmap a(Bitmap input);

    String b();

    @Override
    default String getCacheKey() {
        return b();
    }

    @Override
    default Object transform(Bitmap input, Size size, Continuation continuation) {
        return a(input);
    }
}
