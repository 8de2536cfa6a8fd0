package castsession

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * The web view's listener for cast session events.
 */
class CastSessionListener : SessionManagerListener<CastSession>
