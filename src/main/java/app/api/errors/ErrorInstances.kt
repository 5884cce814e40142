package app.api.errors

import app.api.InvalidInputError as InvalidInput
import app.api.InvalidUrlException as InvalidUrl
import app.api.ServerNotFoundError as ServerNotFound
import app.api.UnauthorizedError as Unauthorized

// The shared error instances under their own names, as Kotlin callers throw them (Kotlin objects in form).
val UnauthorizedError: Unauthorized get() = Unauthorized.instance
val InvalidInputError: InvalidInput get() = InvalidInput.instance
val InvalidUrlException: InvalidUrl get() = InvalidUrl.instance
val ServerNotFoundError: ServerNotFound get() = ServerNotFound.instance
