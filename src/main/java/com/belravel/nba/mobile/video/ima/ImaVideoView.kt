/*
 * Wraps an ExoPlayer in a PlayerView and exposes it through VideoPlayerInterface and
 * MediaController.MediaPlayerControl, so callers can drive it like a platform video view. The
 * first setVideoURI call builds the player. It then either prepares a media item directly or, when
 * there is no MIME type, probes the URL and hands the open connection to onVideoConnection. A
 * Player.Listener turns ExoPlayer state changes into onPrepared, onPlay and onCompleted calls on
 * the registered callbacks and the deprecated listeners, using isSeeking and hasPreparedCurrentUrl
 * as shared flags. When the context unwraps to a FragmentActivity, that activity's pause and
 * destroy events pause or release the player while shouldHandleOwnLifecycle is set.
 */
package com.belravel.nba.mobile.video.ima

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.CaptioningManager
import android.widget.MediaController
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.fullstory.FS
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ImaVideoView : PlayerView, VideoPlayerInterface, MediaController.MediaPlayerControl {

    constructor(c: Context) : this(c, null)

    /**
     * Context from the constructor; initExo builds the player with it, and the captioning service
     * is looked up from it.
     */
    val c: Context

    /**
     * Set by seekTo and cleared either by pause or by the next STATE_READY, which is when
     * onSeekCompleteListener fires.
     */
    private var isSeeking = false
    /**
     * The constructor sets this to true; when it is false, the activity's ON_PAUSE and ON_DESTROY
     * events leave the player alone.
     */
    var shouldHandleOwnLifecycle = false
    /**
     * Null until the first setVideoURI and null again after release, so most reads fall back to a
     * default value through a safe call.
     */
    var exoPlayer: SimpleExoPlayer? = null
        private set
    /**
     * Callbacks fire in insertion order; adding the same instance twice makes it fire twice, and
     * removal drops only the first match.
     */
    private val callbacks : MutableList<VideoPlayerInterface.PlayerCallback> = mutableListOf()

    @Deprecated("please use #addPlayerCallback instead")
    var onCompletionListener: MediaPlayer.OnCompletionListener? = null

    @Deprecated("please use #addPlayerCallback instead")
    var onPreparedListener: MediaPlayer.OnPreparedListener? = null

    /**
     * Fired with a null argument once the player reaches READY after seekTo.
     */
    var onSeekCompleteListener: MediaPlayer.OnSeekCompleteListener? = null

    /**
     * Adapter handed to an attached MediaController; it forwards to this view, except that its
     * canSeekForward is always true, unlike the view's own duration-based answer.
     */
    private val mediaPlayer = object : MediaController.MediaPlayerControl {
        override fun start() {
            this@ImaVideoView.play()
        }

        override fun pause() {
            this@ImaVideoView.pause()
        }

        override fun getDuration()  = this@ImaVideoView.getDuration()
        override fun getCurrentPosition() = this@ImaVideoView.getCurrentPosition()
        override fun seekTo(pos: Int) = this@ImaVideoView.seekTo(pos)
        override fun isPlaying() = this@ImaVideoView.isPlaying
        override fun getBufferPercentage() = exoPlayer?.bufferedPercentage ?: 0
        override fun getAudioSessionId() = exoPlayer?.audioSessionId ?: 0

        override fun canPause() = true
        override fun canSeekBackward() = true
        override fun canSeekForward() = true
    }

    /**
     * The controller attached by setMediaController and the callback created for it, kept so that
     * a later controller can replace both.
     */
    private var controller: MediaController? = null
    private var controllerCallback: VideoPlayerInterface.PlayerCallback? = null

    constructor(c: Context, attr: AttributeSet?) : this(c, attr, -1)

    constructor(c: Context, attr: AttributeSet?, style: Int) : super(
        c,
        attr,
        style
    ) {
        this.c = c
        shouldHandleOwnLifecycle = true
        setBackgroundColor(Color.BLACK)

        // Unwrap the context until the hosting activity is reached
        var context: Context = c
        // Stops at the first FragmentActivity or at the first context that is not a
        // ContextWrapper, so the check below may see another kind of context and skip the
        // lifecycle wiring.
        while (context is ContextWrapper && context !is FragmentActivity) {
            context = context.baseContext
        }

        // Posted to the main dispatcher, so the subtitle visibility is set after the constructor
        // returns, following the system caption setting at creation time only.
        GlobalScope.launch(Dispatchers.Main) {
            val captionManager =
                c.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
            subtitleView?.visibility = when (captionManager.isEnabled) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        // On detach, handleDetachedFromWindow is posted to the main dispatcher rather than run
        // inline.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                GlobalScope.launch(Dispatchers.Main) {
                    handleDetachedFromWindow(this@ImaVideoView)
                }
            }
        });
        // The observer is only registered for activity contexts; for any other host, nothing here
        // pauses or releases the player on lifecycle events.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    if (shouldHandleOwnLifecycle) {
                        release()
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    if (shouldHandleOwnLifecycle) {
                        pause()
                    }
                }
            })
        }

        // Starting true keeps the prepared callbacks quiet until setVideoURI clears the flag for a
        // new URL.
        hasPreparedCurrentUrl = true;
    }

    /**
     * Builds the player with an HTTP data source that follows http/https redirects and attaches it
     * to this PlayerView. playWhenReady stays false, so nothing plays until play or start is
     * called.
     */
    private fun initExo() {
        exoPlayer = SimpleExoPlayer.Builder(c)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    DefaultDataSourceFactory(
                        c,
                        DefaultHttpDataSource.Factory()
                            .setAllowCrossProtocolRedirects(true)
                    )
                )
            )
            .build().apply {
                this@ImaVideoView.player = this
                this.playWhenReady = false

                addListener(object : Player.Listener {
                    // READY can arrive many times for one URL, after seeks, rebuffering and
                    // preparation; the flags below decide which callbacks each occurrence fires.
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_READY -> {
                                if (isSeeking) {
                                    isSeeking = false
                                    onSeekCompleteListener?.onSeekComplete(null)
                                }
                                // This flag makes onPrepared fire once per setVideoURI call, on
                                // the first READY after it.
                                if (!hasPreparedCurrentUrl) {
                                    hasPreparedCurrentUrl = true;
                                    for (callback in callbacks) {
                                        callback.onPrepared()
                                    }
                                    onPreparedListener?.onPrepared(null)
                                }
                                // Covers reaching READY while already set to play, so onPlay fires
                                // again after each seek or rebuffer during playback; play() covers
                                // the ready-and-paused case.
                                if (exoPlayer!!.playWhenReady) {
                                    for (callback in callbacks) {
                                        callback.onPlay()
                                    }

                                }
                            }
                            Player.STATE_BUFFERING -> {}
                            // ENDED notifies the callbacks first, then the deprecated completion
                            // listener with a null argument.
                            Player.STATE_ENDED -> {
                                for (callback in callbacks) {
                                    callback.onCompleted()
                                }
                                onCompletionListener?.onCompletion(null)
                            }
                        }
                    }
                })
            }
    }

    /**
     * Counts only the cues currently shown; with no player, the -1 default makes this false.
     */
    val subtitlesAvailable: Boolean
        get() = (exoPlayer?.currentCues?.cues?.size ?: -1) > 0

    /**
     * Reads and sets only the subtitle view's visibility and leaves the player's track selection
     * untouched; it reads false when there is no subtitle view.
     */
    var subtitlesEnabled : Boolean
        get() = subtitleView?.visibility == VISIBLE
        set(value) {
            subtitleView?.visibility = when(value){
                true -> VISIBLE
                false -> GONE
            }
        }

    /**
     * Pauses, then releases and drops the player; the next setVideoURI builds a fresh one through
     * initExo.
     */
    fun release() {
        pause()
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Turns off PlayerView's built-in controller; setMediaController calls this so that only the
     * external MediaController shows.
     */
    fun disableControls() {
        controllerHideOnTouch = true
        controllerAutoShow = false
        useController = false
        hideController()
    }

    override fun start() {
        play()
    }

    /**
     * onPlay fires here only when the player is READY and paused, because no state change will
     * follow to trigger the listener. In other states, the listener reports onPlay once READY is
     * reached.
     */
    override fun play() {
        val currentState = exoPlayer?.playbackState
        if (currentState == Player.STATE_READY && exoPlayer?.playWhenReady == false) {
            for (callback in callbacks) {
                callback.onPlay()
            }
        }

        exoPlayer?.playWhenReady = true
    }

    /**
     * Reads through runOnUIThread, so this can be called from any thread; it returns false with no
     * player.
     */
    override fun isPlaying(): Boolean = runOnUIThread { exoPlayer?.isPlaying ?: false }

    override fun getBufferPercentage(): Int = exoPlayer?.bufferedPercentage ?: 0

    override fun canPause() = true

    /**
     * This is false only when getDuration() returns -1, that is, for a live window or when there is
     * no player.
     */
    override fun canSeekForward(): Boolean = duration != -1

    override fun canSeekBackward() = true

    override fun getAudioSessionId(): Int = exoPlayer?.audioSessionId ?: 0

    /**
     * Also clears isSeeking, so a seek still pending at pause never reports completion.
     */
    override fun pause() {
        isSeeking = false
        exoPlayer?.playWhenReady = false
    }

    fun setVideoURI(url: Uri) = setVideoURI(url, "")

    override fun setVideoURI(url: Uri, mimeType: String) {
        FS.log_e("VIDEOURI", "set[$mimeType]: $url")
        var mimeType = mimeType
        // Example: application/vnd.apple.mpegurl becomes application/x-mpegURL before the media
        // item is built; an empty string takes the probe path below.
        if (mimeType == "video/m3u" || mimeType == "application/vnd.apple.mpegurl" || mimeType == "application/x-mpegurl") {
            mimeType = "application/x-mpegURL"
        }
        // The first call builds the player; later calls reuse it and replace its media item.
        if (exoPlayer == null) {
            initExo()
        }
        // Cleared before either path, so the next READY reports onPrepared for this URL.
        hasPreparedCurrentUrl = false;
        // With no MIME type, the URL is probed with a GET on the IO dispatcher. Only a response
        // carrying a Content-Type header is passed on, on the main thread. Otherwise nothing
        // further happens; a probe that fails is reported to the callbacks as an error.
        if (mimeType.isNotEmpty()) {
            exoPlayer!!.setMediaItem(
                MediaItem.Builder().setUri(url).setMimeType(mimeType).build()
            )
            exoPlayer!!.prepare()
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                var connection: HttpURLConnection? = null
                try {
                    connection =
                        FS.urlconnection_wrapInstance(URL(url.toString()).openConnection()) as HttpURLConnection
                    connection.requestMethod = "GET"
                    /**
                     * Lets the connection follow redirects automatically
                     */
                    connection.instanceFollowRedirects = true

                    connection.connect()

                    // Only the header's presence is checked, not its value; onVideoConnection
                    // receives the connection still open.
                    if (connection.headerFields.containsKey("Content-Type")) {
                        launch(Dispatchers.Main) {
                            onVideoConnection(this@ImaVideoView, url, connection)
                        }
                    } else {
                        connection.disconnect()
                    }
                } catch (e: IOException) {
                    // The connection is null here if the URL could not be opened; it is
                    // disconnected on the IO thread before the error is posted.
                    connection?.disconnect()
                    launch(Dispatchers.Main) {
                        for (callback in callbacks) {
                            callback.onError()
                        }
                    }
                }
            }

        }
    }

    override fun addPlayerCallback(callback: VideoPlayerInterface.PlayerCallback) {
        callbacks += callback
    }

    override fun removePlayerCallback(callback: VideoPlayerInterface.PlayerCallback) {
        callbacks -= callback
    }

    override fun removeAllPlayerCallbacks() {
        callbacks.clear()
    }

    /**
     * Alias of stopPlayback, which stops the player and then releases it.
     */
    fun suspend() {
        stopPlayback()
    }

    /**
     * Afterwards the player is null and the getters report their defaults until setVideoURI is
     * called again.
     */
    override fun stopPlayback() {
        exoPlayer?.stop()
        release()
    }

    /**
     * Reads 0 and ignores writes while there is no player, so a volume set before setVideoURI is
     * lost.
     */
    var volume: Float
        get() = exoPlayer?.volume ?: 0f
        set(volume) {
            exoPlayer?.volume = volume
        }

    /**
     * Position in milliseconds, truncated to Int; 0 when there is no player.
     */
    override fun getCurrentPosition(): Int =
        runOnUIThread { exoPlayer?.currentPosition?.toInt() ?: 0 }

    /**
     * Returns -1 both for a live window and when there is no player, since a null
     * isCurrentWindowLive defaults to true; otherwise it returns the duration in milliseconds as
     * an Int.
     */
    override fun getDuration(): Int = runOnUIThread {
        when (exoPlayer?.isCurrentWindowLive ?: true) {
            true -> -1
            else -> exoPlayer?.duration?.toInt() ?: -1
        }
    }

    @Deprecated("use setVideoURI instead", ReplaceWith("setVideoURI"))
    override fun setVideoPath(videoUrl: String?) {
        val url = Uri.parse(videoUrl)
        setVideoURI(url)
    }

    /**
     * True with no player, or when READY but not playing; during buffering or after ENDED it is
     * false even if playWhenReady is false.
     */
    val isPaused: Boolean
        get() = (exoPlayer == null || ((exoPlayer?.playbackState == Player.STATE_READY) && !isPlaying))

    /**
     * Position is in milliseconds; the seek-complete listener fires on the next READY unless pause
     * clears the flag first.
     */
    override fun seekTo(videoPosition: Int) {
        isSeeking = true
        exoPlayer?.seekTo(videoPosition.toLong())
    }

    /**
     * Replacing a controller hides and disables the old one and removes its callback before the
     * new one is wired to the internal adapter.
     */
    fun setMediaController(controller: MediaController) {
        disableControls()
        if (this.controller != null) {
            this.controller!!.hide()
            this.controller!!.isEnabled = false
            controllerCallback?.let {
                removePlayerCallback(it)
            }
        }

        this.controller = controller
        this.controller!!.setMediaPlayer(mediaPlayer)
        // Kept so that the next setMediaController call can remove it.
        controllerCallback = createControllerCallback(this.controller!!, this)
    }

    /**
     * Every ACTION_DOWN shows the attached controller, and the event still goes on to PlayerView's
     * own handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            controller?.show()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Kotlin runs this initializer before the constructor bodies, so the constructor's later
     * assignment of true is the value that holds.
     */
    private var hasPreparedCurrentUrl = true;

    /**
     * Runs the block directly on the main thread. From any other thread it blocks the caller with
     * runBlocking until the main dispatcher has run the block, then returns the block's value.
     */
    private fun <T> runOnUIThread(block: () -> T) = when {
        Looper.myLooper() == Looper.getMainLooper() -> block()
        else -> runBlocking(Dispatchers.Main) {
            block()
        }
    }
}
