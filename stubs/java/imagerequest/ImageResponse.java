// Stand-in: Coil's ImageResult as a suspended request keeps it; holds the real one.
package imagerequest;

import coil.request.ImageResult;

public final class ImageResponse {
    public final ImageResult result;

    public ImageResponse(ImageResult result) { this.result = result; }
}
