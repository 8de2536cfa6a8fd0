package castsession

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * Follows the web view's cast session: while one is started or resumed, [castSession] holds it.
 */
class CastSessionListener : SessionManagerListener<CastSession> {
    var castSession: CastSession? = null
        private set

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        castSession = session
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        castSession = session
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        castSession = null
    }
}
