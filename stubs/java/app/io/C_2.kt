// Stand-in: okio's RealBufferedSink under a minified name (h = its buffer, i = closed, a = emitCompleteSegments); hands on to okio.
package app.io

import java.io.Closeable
import java.io.Flushable
import okio.Sink
import okio.buffer

class C_2(private val sink: Sink) : Closeable, Flushable {
    private val out = sink.buffer()
    @JvmField val h = n3.h_2(out.buffer)
    @JvmField var i = false

    fun a() { out.emitCompleteSegments(); h.h = out.buffer.size }
    override fun flush() = out.flush()
    override fun close() { if (!i) { i = true; out.close() } }
    override fun toString() = "buffer($sink)"
}
