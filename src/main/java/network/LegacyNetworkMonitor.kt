package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * NetworkInfo and the connectivity broadcast are deprecated platform APIs used throughout this
 * class.
 */
@Suppress("DEPRECATION")
class LegacyNetworkMonitor(
    context: Context,
    private val connectivityManager: ConnectivityManager,
) : BaseNetworkMonitor() {

    private inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            val active = connectivityManager.activeNetworkInfo
            // The broadcast carries its own NetworkInfo, which can disagree with the active one,
            // so both are read.
            val broadcast = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
            // Compute our best-effort view of the current network state
            val state = when {
                // The active network is connected or connecting, so use it
                active?.isConnectedOrConnecting == true -> NetworkMonitor.NetworkState.Connected.LegacyConnected(active)
                // The active network isn't connected but the broadcast disagrees, so use the broadcast's info
                active != null && broadcast != null
                        && active.isConnectedOrConnecting != broadcast.isConnectedOrConnecting ->
                    NetworkMonitor.NetworkState.Connected.LegacyConnected(broadcast)
                // Otherwise use whichever info is available
                else -> (active ?: broadcast)?.let { NetworkMonitor.NetworkState.Connected.LegacyConnected(it) }
            } ?: NetworkMonitor.NetworkState.Disconnected
            // Listeners receive no state argument, so they must read state again when notified.
            publish(state)
        }
    }

    override val state: NetworkMonitor.NetworkState
        get() {
            // Any non-null active info counts as Connected, even when it is disconnected; check
            // connected. Only the receiver also considers the broadcast's info.
            return connectivityManager.activeNetworkInfo
                ?.let { NetworkMonitor.NetworkState.Connected.LegacyConnected(it) }
                ?: NetworkMonitor.NetworkState.Disconnected
        }

    init {
        context.registerReceiver(ConnectivityReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}
