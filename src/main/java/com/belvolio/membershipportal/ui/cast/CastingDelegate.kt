/*
 * Keeps a cast session listener attached to the shared cast session manager only while the owning
 * screen is resumed: the manager is fetched on start, the listener is added on resume and removed
 * on pause.
 */
package com.belvolio.membershipportal.ui.cast

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import castsession.CastSessionListener
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.belvolio.membershipportal.ui.screens.webview.WebViewActivity

class CastingDelegate(context: WebViewActivity) : LifecycleObserver {
    private val context: Context = context
    private lateinit var sessionManager: SessionManager
    /**
     * While this is null, resume and pause register and remove nothing.
     */
    private var sessionListener: CastSessionListener? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // ON_START always comes before ON_RESUME and ON_PAUSE, so this lateinit field is set
        // before either handler reads it.
        sessionManager = CastContext.getSharedInstance(context).sessionManager
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        sessionManager.currentCastSession
        sessionListener?.let { sessionManager.addSessionManagerListener(it, CastSession::class.java) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        sessionListener?.let { sessionManager.removeSessionManagerListener(it, CastSession::class.java) }
    }
}
