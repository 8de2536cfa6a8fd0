package network

/**
 * Thrown when content can't be loaded because the device is offline or the server can't be reached.
 */
class NetworkException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
