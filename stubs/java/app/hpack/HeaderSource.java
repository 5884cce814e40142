// Stand-in: okio's Source under another name; hands on to the source it wraps.
package app.hpack;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class HeaderSource implements Source {
    public final Source source;

    public HeaderSource(Source source) { this.source = source; }

    @Override public long read(Buffer sink, long byteCount) throws IOException { return source.read(sink, byteCount); }

    @Override public Timeout timeout() { return source.timeout(); }

    @Override public void close() throws IOException { source.close(); }
}
