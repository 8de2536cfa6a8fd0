/*
 * Defines the monitor contract: a readable current state, a listener type, and a state hierarchy
 * that is either Disconnected or one of two Connected forms, wrapping legacy NetworkInfo or
 * NetworkCapabilities. The factory builds the capabilities-based monitor from the system
 * ConnectivityManager.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo

interface NetworkMonitor {
    sealed class NetworkState {
        object Disconnected : NetworkState()

        /**
         * Connected does not mean usable: connected is false when the wrapped info is neither
         * connected nor connecting, or when the capabilities lack internet.
         */
        sealed class Connected(
            val connected: Boolean,
        ) : NetworkState() {

            data class LegacyConnected(val networkInfo: NetworkInfo) : Connected(
                connected = networkInfo.isConnectedOrConnecting,
            ) {
                override fun toString(): String = "ConnectedLegacy(networkInfo=$networkInfo)"
            }

            data class CapabilitiesConnected(val capabilities: NetworkCapabilities) : Connected(
                connected = capabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
            ) {
                override fun toString(): String = "Connected(capabilities=$capabilities)"
            }
        }
    }

    fun interface StateListener {
        /**
         * Receives no state, so a listener has to read the monitor's state property itself.
         */
        fun onStateChanged()
    }

    val state: NetworkState

    object NetworkMonitorFactory {
        fun create(context: Context): BaseNetworkMonitor {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Always returns the capabilities variant; the legacy monitor is never chosen here.
            return CapabilitiesNetworkMonitor(connectivityManager)
        }

    }
}
