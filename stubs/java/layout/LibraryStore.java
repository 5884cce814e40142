// Stand-in: Media3's ElementaryStreamReader under another name.
package layout;

import androidx.media3.extractor.ts.ElementaryStreamReader;

public interface LibraryStore extends ElementaryStreamReader {
}
