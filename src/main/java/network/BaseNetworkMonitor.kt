/*
 * Shared base for the monitors: subclasses call publish, which hands the state to a pass over the
 * listener set on the main thread.
 */
package network

import android.os.Handler
import android.os.Looper

abstract class BaseNetworkMonitor : NetworkMonitor {

    val listeners = mutableSetOf<NetworkMonitor.StateListener>()
    private val handler = Handler(Looper.getMainLooper())

    private fun notifyListeners(state: NetworkMonitor.NetworkState) {
        for (listener in listeners) {
            listener.onStateChanged()
        }
    }

    protected fun publish(state: NetworkMonitor.NetworkState) {
        // Posting to the main looper defers the callbacks, so listeners always run on the main
        // thread, even when publish is called from a system callback thread.
        handler.post {
            notifyListeners(state)
        }
    }
}
