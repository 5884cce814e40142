// Stand-in: okio's Buffer under a minified name (h = size, H = writeByte, E/F = write, q = readByteString); hands on to okio.Buffer.
package n3

import okio.Buffer

class h_2 @JvmOverloads constructor(@JvmField val b: Buffer = Buffer()) {
    @JvmField var h: Long = b.size

    fun H(byte: Int) { b.writeByte(byte); h = b.size }
    fun E(byteString: k_2) { b.write(byteString.s); h = b.size }
    fun F(data: ByteArray, offset: Int, byteCount: Int) { b.write(data, offset, byteCount); h = b.size }
    fun q(byteCount: Long): k_2 {
        val read = k_2(b.readByteString(byteCount))
        h = b.size
        return read
    }
}
