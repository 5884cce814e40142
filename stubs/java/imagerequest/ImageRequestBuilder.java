// Stand-in: Coil's ImageRequest.Builder under another name (applyDefaults = crossfade(true), placeholder/error = placeholder id/drawable); hands on to it.
package imagerequest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import coil.request.ImageRequest;

public final class ImageRequestBuilder {
    public final ImageRequest.Builder builder;
    public Object data;
    public Integer placeholder;
    public Drawable error;

    public ImageRequestBuilder(Context context) { this.builder = new ImageRequest.Builder(context); }

    public void target(ImageView view) { builder.target(view); }

    public void applyDefaults() { builder.crossfade(true); }

    public ImageRequest build() {
        builder.data(data);
        if (placeholder != null) builder.placeholder(placeholder);
        // The error drawable goes to placeholder(), not to Coil's error(), so it shows while
        // loading.
        if (error != null) builder.placeholder(error);
        return builder.build();
    }
}
