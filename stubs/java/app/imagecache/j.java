// Stand-in: Coil's ImageLoader under the app's minified name; the same loader as s1.j.
package app.imagecache;

import coil.ImageLoader;

public class j extends s1.j {
    public j(ImageLoader loader) { super(loader); }
}
