package com.belvolio.membershipportal.ui.components.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.belvolio.membershipportal.databinding.ComponentVideoBinding
import com.belvolio.membershipportal.ui.components.core.Component
import koin.holder.VideoViewModel
import koin.holder.VideoState
import mapping.VideoData
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass

/**
 * Each instance owns one player; the view model supplies the url to load.
 */
class VideoComponent(private val videoEntry: VideoData) : Component<ViewBinding>() {

    // The view model is keyed by the entry id so each video gets its own instance
    private val viewModel: VideoViewModel by videoEntry.id.let { id ->
        lazy { getLazyViewModelForClass(VideoViewModel::class, this, key = id).value }
    }

    /**
     * Assigned only in setupPlayer, which releases the player of an earlier binding, and onDestroy
     * releases it, so the view must be bound before the component is destroyed.
     */
    lateinit var exoPlayer: SimpleExoPlayer

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding =
        ComponentVideoBinding.inflate(inflater, parent, attachToParent)

    override fun bind(binding: ViewBinding) =
        setupPlayer(binding as ComponentVideoBinding)

    fun setupPlayer(binding: ComponentVideoBinding) {
        if (::exoPlayer.isInitialized) exoPlayer.release()
        exoPlayer = SimpleExoPlayer.Builder(binding.root.context).build()

        binding.videoPlayerView.apply {
            player = exoPlayer
            // Only a single media item is ever set, so navigation and seek buttons are hidden.
            setShowNextButton(false)
            setShowPreviousButton(false)
            setShowRewindButton(false)
            setShowFastForwardButton(false)
        }

        viewModel.liveState.observe(getLifecycleOwner(), ::loadVideo)
        // postValue delivers on the main thread later, after the observer above exists. A null url
        // is posted as an empty string rather than skipped.
        viewModel.liveState.postValue(VideoState(videoEntry.url ?: ""))
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    /**
     * Replaces any current item and prepares it; playWhenReady is not set here.
     */
    private fun loadVideo(video: VideoState) {
        val mediaItem = MediaItem.fromUri(video.videoUrl)
        exoPlayer.apply {
            setMediaItem(mediaItem)
            prepare()
        }
    }
}
