/*
 * Holds the portal's process-wide configuration and opens its screens. init stores a Config that
 * start later reads, so init must run before openPortal or openWebView, or reading the lateinit
 * config throws. On the first call only, start fills the Config's Settings with service addresses
 * from string resources, registers the membership actions and starts Koin. openPortal then saves
 * the user's data, records the host activity weakly, and places PortalFragment in the caller's
 * container.
 */
package com.belvolio.membershipportal

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.belvolio.membershipportal.di.membershipPortalModule
import com.belvolio.membershipportal.domain.model.Environment
import com.belvolio.membershipportal.domain.model.PortalUserData
import com.belvolio.membershipportal.domain.model.Team
import com.belvolio.membershipportal.ui.screens.webview.WebViewActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import portal.PortalFragment
import prefs.MembershipPreferences
import java.lang.ref.WeakReference
import membership.MembershipActions

/**
 * Entry point of the membership portal: the app configures it once (init) and opens it into a
 * container of one of its activities.
 */
object MembershipPortal {

    /**
     * The endpoints are vars with empty defaults because start fills them from resources after the
     * Config has been built.
     */
    class Settings(
        val contentEnvironment: String,
        var contentEndpoint: String = "",
        var discountCodesApiUrl: String = "",
        var reservationServiceUrl: String = "",
        var rewardsServiceUrl: String = ""
    )

    class Config(
        val space: String,
        val token: String,
        val reservationApiKey: String,
        val memberRewardsApiKey: String,
        val discountCodesApiKey: String,
        val environment: Environment,
        val preview: Boolean
    ) {
        /**
         * Created along with each Config. A later init replaces it, and start will not refill it
         * once Koin is running, so its endpoints stay empty.
         */
        val settings = Settings(environment.contentEnvironment)

        /** The services the user's data is synced to when the portal opens. */
        val syncIds: List<String> get() = listOf(reservationApiKey)
    }

    @JvmStatic
    lateinit var config: Config
        private set

    /**
     * Held weakly so this object does not keep a destroyed activity alive; activity then reads
     * null.
     */
    private var activityReference: WeakReference<Activity>? = null

    /** The activity the portal is shown in, while it is open. */
    val activity: Activity? get() = activityReference?.get()

    @JvmStatic
    fun init(
        space: String,
        token: String,
        reservationApiKey: String,
        rewardsApiKey: String,
        discountCodesApiKey: String,
        environment: Environment,
        preview: Boolean
    ) {
        config = Config(space, token, reservationApiKey, rewardsApiKey, discountCodesApiKey, environment, preview)
    }

    /**
     * Starts the portal's dependencies once, with the service addresses from the app's settings.
     */
    private fun start(context: Context) {
        // The check is on the global Koin context, so the settings, action registration and module
        // load happen only on the first call in the process.
        if (GlobalContext.getOrNull() != null) return
        with(config.settings) {
            contentEndpoint = context.getString(R.string.membershipportal_content_endpoint)
            discountCodesApiUrl = context.getString(R.string.membershipportal_discount_codes_url)
            reservationServiceUrl = context.getString(R.string.membershipportal_reservation_url)
            rewardsServiceUrl = context.getString(R.string.membershipportal_rewards_url)
        }
        MembershipActions.register()
        // Koin is given the application context so that its long-lived container holds no
        // activity.
        val application = context.applicationContext
        startKoin {
            androidContext(application)
            modules(membershipPortalModule)
        }
    }

    @JvmStatic
    fun openPortal(activity: FragmentActivity, containerId: Int, userData: PortalUserData) {
        start(activity)
        MembershipPreferences(activity).savePortalUserData(userData)
        updateActivity(activity)
        // replace removes whatever fragment occupied the container, and the class-name tag lets
        // the fragment be found again. commit is asynchronous, so the fragment attaches after this
        // method returns.
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, PortalFragment(), PortalFragment::class.java.name)
            .commit()
    }

    @JvmStatic
    fun updateActivity(activity: Activity) {
        activityReference = WeakReference(activity)
    }

    @JvmStatic
    fun closePortal() {
        // Only forgets the host activity; the fragment stays wherever openPortal put it.
        activityReference = null
    }

    @JvmStatic
    fun openWebView(
        context: Context,
        team: Team,
        url: String,
        headers: HashMap<String, String> = HashMap(),
        chromeCastUrl: String = ""
    ) {
        start(context)
        val intent = WebViewActivity.createIntent(context, url, team, headers, chromeCastUrl)
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
