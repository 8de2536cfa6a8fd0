package mapping

import com.belvolio.membershipportal.data.contentful.entries.CallToActionEntry
import com.contentful.java.cda.CDAEntry

/**
 * The parsers of the portal's entries, by Contentful content type id.
 */
object EntryParsers {
    val parsers: MutableMap<String, EntryMapper<out PortalEntry?>> = mutableMapOf(
        "header" to HeaderData.parser,
        "carousel" to CarouselEntry.parser,
        "callToAction" to CallToActionEntry.parser,
        "membershipRep" to MembershipRepData.parser,
        "video" to VideoData.parser,
        "page" to PageEntry.parser,
        "discountCode" to AccountDetails.parser
    )

    /** The entry as a portal entry, or null when its type has no parser. */
    fun parse(entry: CDAEntry): PortalEntry? = parsers[entry.contentType()?.id()]?.parse(entry)
}
