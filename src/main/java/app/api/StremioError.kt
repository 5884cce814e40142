package app.api

// The fetchers' names for the token store and for their errors, which are the ApiException types callers catch.
internal val ApiClient.store get() = tokenRepository

internal object StremioError {
    fun NetworkError(cause: Exception) = NetworkException(cause)
    val Unauthorized: UnauthorizedException get() = UnauthorizedException.instance
    val NotFound: NotFoundException get() = NotFoundException.instance
    fun ServerError(message: String) = ServerException(message)
    /** A server error shown with the string resource [resId]. */
    fun ServerError(resId: Int) = ServerException(resId, arrayOf(), null)
}

