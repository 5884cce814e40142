/*
 * Checks that SinkOutputStream over C_2(sink) writes single bytes and array slices through to an
 * okio Buffer, and that it throws IOException once it is closed.
 */
package app.io

import java.io.IOException
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SinkOutputStreamTest {
    @Test fun writesThroughToSinkUntilClosed() {
        val sink = Buffer()
        val out = SinkOutputStream(C_2(sink))
        out.write('h'.code)
        // Offset 1 and length 5 take "hello" from "-hello-". After the 'h' written before, the
        // buffer reads "hhello".
        out.write("-hello-".toByteArray(), 1, 5)
        out.flush()
        assertEquals("hhello", sink.readUtf8())
        out.close()
        assertThrows(IOException::class.java) { out.write(1) }
    }
}
