package app.firestore

import app.net.PathEncoder

/** Path of one of the user's device documents (mode 0: users/<uid>/devices/<deviceId>). */
class FixedPathEncoder(private val mode: Int, private val deviceId: String) : PathEncoder {
    override fun encode(userId: String): String = "users/$userId/devices/$deviceId"
}
