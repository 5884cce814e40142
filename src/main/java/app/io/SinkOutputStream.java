/*
 * Adapts a C_2 sink to java.io.OutputStream, so code that expects a stream can write into it. When
 * sink.i is set, both writes throw IOException("closed") and flush does nothing. Otherwise bytes
 * go to sink.h and sink.a() is called after each write. close always delegates to the sink.
 */
package app.io;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

import app.io.C_2;

public final class SinkOutputStream extends OutputStream {

    public final C_2 sink;

    public SinkOutputStream(C_2 sink) {
        this.sink = sink;
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        this.sink.close();
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() {
        C_2 sink = this.sink;
        if (!sink.i) {
            sink.flush();
        }
    }

    @Override
    public final String toString() {
        return this.sink + ".outputStream()";
    }

    @Override // java.io.OutputStream
    public final void write(int i) throws IOException {
        C_2 sink = this.sink;
        if (sink.i) {
            throw new IOException("closed");
        }
        // Only the low 8 bits of i are kept, as the OutputStream contract requires; for example,
        // 511 is written as the byte 0xFF.
        sink.h.H((byte) i);
        sink.a();
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        Intrinsics.checkNotNullParameter(bArr, "data");
        C_2 sink = this.sink;
        if (sink.i) {
            throw new IOException("closed");
        }
        // i is the offset and i2 is the count, so the bytes from bArr[i] up to bArr[i + i2 - 1]
        // are passed on.
        sink.h.F(bArr, i, i2);
        sink.a();
    }
}
