// Stand-in: Coil's ImageRequest as the app's loader continuation keeps it; holds the real one.
package app.imagecache;

public final class ImageRequest {
    public final coil.request.ImageRequest request;

    public ImageRequest(coil.request.ImageRequest request) { this.request = request; }
}
