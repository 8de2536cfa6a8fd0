package koin.holder

/** The video a video component plays. */
data class VideoState(val videoUrl: String)
