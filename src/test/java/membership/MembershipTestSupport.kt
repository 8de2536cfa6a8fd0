package membership

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.belravel.nba.mobile.AppTestSupport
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
        AppTestSupport.online(true)
        // setup() idles the main looper, which may still run an earlier test's portal views (a load
        // that ended after that test): they need its Koin, so it is stopped only afterwards.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        stopKoin()
        host.setContentView(FrameLayout(host).apply { id = CONTAINER_ID })
        MembershipPortal.openPortal(host, CONTAINER_ID, userData)
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

}
