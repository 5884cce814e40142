package app.net

/** Turns the signed-in user's id into a Firestore document or collection path. */
fun interface PathEncoder {
    fun encode(userId: String): String
}
