// Stand-in: okio's RealBufferedSource under a minified name (d = readByte, g = readByteString); hands on to okio.BufferedSource.
package app.io

import java.io.EOFException
import okio.BufferedSource

class D_2(@JvmField val source: BufferedSource) {
    @Throws(EOFException::class) fun d(): Byte = source.readByte()
    @Throws(EOFException::class) fun g(byteCount: Long): n3.k_2 = n3.k_2(source.readByteString(byteCount))
}
