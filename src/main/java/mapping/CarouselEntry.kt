/*
 * Turns a carousel content entry into a CarouselEntry with its parsed cards. Each linked card
 * entry becomes either a plain CarouselCard, whose action comes from "url", or a
 * CarouselLinkEntryCard, whose action is its "linkUrl".
 */
package mapping

import com.belvolio.membershipportal.ui.navigation.Navigator
import com.contentful.java.cda.CDAEntry

/**
 * A carousel entry and its cards. A card with a "linkUrl" is a link card; any other card opens the
 * portal action named by its "url" field.
 */
data class CarouselEntry(
    val id: String,
    val carouselId: String,
    val headerCopy: String?,
    val headerCopyColor: String?,
    val cardHeaderColor: String?,
    val itemHeaderColor: String?,
    val viewMoreHeaderColor: String?,
    val viewMoreBackgroundColor: String?,
    val items: List<CarouselCard>,
    override val membershipFilter: List<String>? = null
) : PortalEntry {
    /**
     * id() and key() both return the entry id.
     */
    fun id() = id

    fun key() = id

    companion object {
        /**
         * carouselId falls back to the entry id when the field is missing. Values in "items" that
         * are not linked entries are skipped.
         */
        val parser = EntryMapper { entry: CDAEntry ->
            CarouselEntry(
                entry.id(), entry.text("carouselId") ?: entry.id(), entry.text("headerCopy"),
                entry.text("headerCopyColor"), entry.text("cardHeaderColor"), entry.text("itemHeaderColor"),
                entry.text("viewMoreHeaderColor"), entry.text("viewMoreBackgroundColor"),
                entry.entries("items").map { CarouselCard.parse(it) }, entry.texts("membershipFilter")
            )
        }
    }
}

open class CarouselCard(
    val id: String,
    private val title: String?,
    private val image: String?,
    private val action: String?,
    override val membershipFilter: List<String>?
) : PortalEntry {
    /**
     * title() and header() return the same field, as do imageUrl() and featuredImageUrl().
     */
    fun title() = title

    fun header() = title

    fun imageUrl() = image

    fun featuredImageUrl() = image

    /** The portal action this card opens. */
    fun url() = action

    /** The link of that action for this card. */
    fun linkUrl(): String = action?.takeIf { it.isNotEmpty() }?.let { Navigator.actionLink(it, id) }.orEmpty()

    companion object {
        // Chooses the card type by field: an entry with "linkUrl" becomes a link card and ignores
        // "url".
        fun parse(entry: CDAEntry): CarouselCard {
            val title = entry.text("title")
            val image = entry.imageUrl("image")
            val filter = entry.texts("membershipFilter")
            val linkUrl = entry.text("linkUrl") ?: return CarouselCard(entry.id(), title, image, entry.text("url"), filter)
            // openInWebView and isExternal are false when their fields are missing.
            return CarouselLinkEntryCard(
                entry.id(), title, image, linkUrl, entry.flag("openInWebView"), entry.flag("isExternal"),
                entry.text("trackingId"), filter
            )
        }
    }
}

/**
 * The link is passed to the base class as the action, so url() and the linkUrl property both
 * return it.
 */
class CarouselLinkEntryCard(
    id: String,
    title: String?,
    image: String?,
    val url: String?,
    val openInWebView: Boolean,
    val isExternal: Boolean,
    val trackingId: String?,
    membershipFilter: List<String>?
) : CarouselCard(id, title, image, url, membershipFilter) {
    val linkUrl: String? get() = url
}
