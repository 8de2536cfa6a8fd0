package membership

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.belravel.nba.mobile.profile.ProfileTestSupport
import com.belravel.standin.StandInServer
import com.belvolio.membershipportal.MembershipPortal
import com.belvolio.membershipportal.domain.model.PortalUserData
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Opens the membership portal the way the app does (MembershipPortal.openPortal into an
 * activity's container) against the stand-in servers.
 */
object MembershipTestSupport {

    const val CONTAINER_ID = 0x7f0b0001

    fun openPortal(userData: PortalUserData): AppCompatActivity {
        StandInServer.start()
        online(true)
        // setup() idles the main looper, which may still run an earlier test's portal views (a load
        // that ended after that test): they need its Koin, so it is stopped only afterwards.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        stopKoin()
        host.setContentView(FrameLayout(host).apply { id = CONTAINER_ID })
        MembershipPortal.openPortal(host, CONTAINER_ID, userData)
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    /** Robolectric's active network has no capabilities until a test gives it some. */
    fun online(connected: Boolean) {
        val manager = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, if (connected) android.net.NetworkCapabilities.Builder()
            .addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET).build() else null)
    }

    fun await(condition: () -> Boolean) = ProfileTestSupport.await(condition)
}
