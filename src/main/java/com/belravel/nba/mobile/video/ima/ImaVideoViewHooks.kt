package com.belravel.nba.mobile.video.ima

import android.net.Uri
import android.widget.MediaController
import java.net.HttpURLConnection

/**
 * A view that left its window releases its player when it manages its own lifecycle; the next
 * setVideoURI builds a new one.
 */
fun handleDetachedFromWindow(view: ImaVideoView) {
    if (view.shouldHandleOwnLifecycle) {
        view.release()
    }
}

/** The probe of a URL without mime type answered: play the URL with the server's content type. */
fun onVideoConnection(view: ImaVideoView, url: Uri, connection: HttpURLConnection) {
    val type = connection.contentType?.substringBefore(';')?.trim()
    connection.disconnect()
    if (!type.isNullOrEmpty()) {
        view.setVideoURI(url, type)
    }
}

/** Keeps a MediaController in step with the view: enabled once prepared, shown on play and at the end. */
fun createControllerCallback(controller: MediaController, view: ImaVideoView): VideoPlayerInterface.PlayerCallback {
    val callback = object : VideoPlayerInterface.PlayerCallback {
        override fun onPrepared() {
            controller.isEnabled = true
        }

        override fun onPlay() {
            controller.show()
        }

        override fun onError() {
            controller.hide()
        }

        override fun onCompleted() {
            controller.show(0)
        }
    }
    view.addPlayerCallback(callback)
    return callback
}
