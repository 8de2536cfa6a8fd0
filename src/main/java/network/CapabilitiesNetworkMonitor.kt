/*
 * Tracks the default network through ConnectivityManager: it registers a callback at construction,
 * turns capability changes and losses into published states, and reads the current state on
 * demand.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class CapabilitiesNetworkMonitor(private val connectivityManager: ConnectivityManager) :
    BaseNetworkMonitor() {

    private inner class CapabilitiesCallback : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            // Each capability change publishes a whole new Connected state, whose connected flag
            // comes from the internet capability.
            publish(NetworkMonitor.NetworkState.Connected.CapabilitiesConnected(capabilities))
        }

        override fun onLost(network: Network) {
            publish(NetworkMonitor.NetworkState.Disconnected)
        }
    }

    override val state: NetworkMonitor.NetworkState
        get() {
            // A null capabilities result maps to Disconnected; otherwise the capabilities are
            // wrapped as they are.
            return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.let { NetworkMonitor.NetworkState.Connected.CapabilitiesConnected(it) }
                ?: NetworkMonitor.NetworkState.Disconnected
        }

    init {
        // Registering in init means published states start as soon as the object is built.
        connectivityManager.registerDefaultNetworkCallback(CapabilitiesCallback())
    }
}
