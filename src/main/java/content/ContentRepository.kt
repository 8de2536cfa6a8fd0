package content

import com.belvolio.membershipportal.domain.model.Team
import com.belvolio.membershipportal.domain.model.TeamInfo
import app.viewmodel.ColorParser
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.CarouselEntry
import mapping.ComponentMapper
import mapping.EntryParsers
import mapping.MembershipCardData
import mapping.TeamInfoResponse
import mapping.PortalEntry
import mapping.entries
import mapping.imageUrl
import mapping.text
import network.NetworkException
import network.NetworkMonitor
import network.requireOnline
import java.io.IOException

/** A team's portal: its theme and its entries, in the order the content lists them. */
class PortalContent(val teamInfo: TeamInfo, val portal: List<PortalEntry>)

/**
 * Reads the portal's content from Contentful. Offline, or when the server can't be reached, a
 * request fails with NetworkException.
 */
class ContentRepository(
    private val client: CDAClient,
    private val networkMonitor: NetworkMonitor
) {

    suspend fun load(team: Team): PortalContent = fetch {
        val portal = client.fetch(CDAEntry::class.java)
            .withContentType("membershipPortal")
            .where("fields.team", team.name.lowercase())
            .include(3)
            .all()
            .items()
            .firstOrNull() as CDAEntry? ?: throw IllegalStateException("No portal for $team")
        PortalContent(
            (portal.getField<Any?>("teamInfo") as? CDAEntry)?.let(::teamInfo) ?: TeamInfo(),
            portal.entries("components").mapNotNull { EntryParsers.parse(it) }
        )
    }

    /** One entry by id, with its linked entries. */
    suspend fun fetchEntry(id: String): CDAEntry = fetch {
        client.fetch(CDAEntry::class.java).include(3).one(id)
    }

    /** The carousel whose carouselId (or, without one, entry id) is [carouselId]. */
    suspend fun loadCarousel(carouselId: String): CarouselEntry = CarouselEntry.parser.parse(fetch {
        client.fetch(CDAEntry::class.java).withContentType("carousel").where("fields.carouselId", carouselId).include(3)
            .all().items().firstOrNull() as CDAEntry? ?: client.fetch(CDAEntry::class.java).include(3).one(carouselId)
    })

    /** The membership card entry [id]. */
    suspend fun loadMembershipCard(id: String): MembershipCardData =
        MembershipCardData.parser.parse(fetchEntry(id))

    /** The restaurant entry [id]. */
    suspend fun fetchTeamInfo(id: String): TeamInfoResponse = TeamInfoResponse.parser.parse(fetchEntry(id))

    /** Runs a blocking request off the main thread, telling network failures apart. */
    suspend fun <T> fetch(request: () -> T): T {
        networkMonitor.requireOnline()
        return withContext(Dispatchers.IO) {
            try {
                request()
            } catch (e: RuntimeException) {
                if (generateSequence(e as Throwable) { it.cause }.any { it is IOException }) {
                    throw NetworkException(e.message, e)
                }
                throw e
            }
        }
    }

    private fun teamInfo(entry: CDAEntry) = TeamInfo(
        text = entry.text("title").orEmpty(),
        logoUrl = entry.imageUrl("logo").orEmpty(),
        backgroundColor = ColorParser.parse(entry.text("backgroundColor")),
        textColor = ColorParser.parse(entry.text("textColor")),
        statusBarColor = ColorParser.parse(entry.text("statusBarColor")),
        buttonPrimary = ColorParser.parse(entry.text("buttonPrimary")),
        buttonAlternate = ColorParser.parse(entry.text("buttonAlternate")),
        capabilityColor = ColorParser.parse(entry.text("capabilityColor"))
    )
}

/** The entries the user's memberships allow, in their order. */
fun visibleEntries(portal: List<PortalEntry>, memberships: List<String>): List<PortalEntry> =
    ComponentMapper.filter(portal, memberships)
