package mapping

import com.contentful.java.cda.CDAEntry

/** A video entry: the address of the video to play. */
data class VideoData(
    val id: String,
    val url: String?,
    override val membershipFilter: List<String>? = null
) : PortalEntry {
    companion object {
        val parser = EntryMapper { entry: CDAEntry ->
            VideoData(entry.id(), entry.text("url"), entry.texts("membershipFilter"))
        }
    }
}
