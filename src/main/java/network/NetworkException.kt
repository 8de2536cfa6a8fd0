package network

/**
 * Thrown when content can't be loaded because the device is offline or the server can't be reached.
 */
class NetworkException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/** Throws [NetworkException] unless the monitor sees a connection. */
fun NetworkMonitor.requireOnline() {
    val state = state
    if (state !is NetworkMonitor.NetworkState.Connected || !state.connected) {
        throw NetworkException("No network connection")
    }
}
