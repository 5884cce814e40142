// Stand-in: Coil's ImageLoader.Builder under another name (context = its application context); hands on to it.
package imageconfig;

import android.content.Context;

import coil.ImageLoader;

public final class ImageConfig {
    public final Object context;
    public final ImageLoader.Builder builder;

    public ImageConfig(Context context) {
        this.context = context.getApplicationContext();
        this.builder = new ImageLoader.Builder(context);
    }
}
