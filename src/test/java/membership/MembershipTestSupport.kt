package membership

import com.belravel.nba.mobile.AppTestSupport
import com.belravel.nba.mobile.activities.MembershipPortalLauncherActivity
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import portal.PortalFragment

/** The membership area's step: the portal opened from the home's link, as the app does, against the stand-in servers. */
object MembershipTestSupport {

    /**
     * Opens yc://feature/MEMBERSHIP_PORTAL from the home, signed out or signed in (by default as the stand-in account),
     * and waits until the launcher has opened the portal with that user's data.
     */
    fun openPortal(
        signedIn: Boolean,
        online: Boolean = true,
        signIn: () -> Unit = { AppTestSupport.signIn() }
    ): ActivityController<MembershipPortalLauncherActivity> {
        AppTestSupport.reset()
        AppTestSupport.online(online)
        if (signedIn) signIn()
        val launch = AppTestSupport.openFromHome("yc://feature/MEMBERSHIP_PORTAL")
        // Only now: building the home idles the main looper, which may still bind an earlier test's portal views,
        // and they need its Koin. The portal starts its own again for this test's application.
        stopKoin()
        val controller = Robolectric.buildActivity(MembershipPortalLauncherActivity::class.java, launch).setup()
        AppTestSupport.await { controller.get().supportFragmentManager.fragments.any { it is PortalFragment } }
        return controller
    }
}
