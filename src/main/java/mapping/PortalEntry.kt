package mapping

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry

/**
 * A portal content entry. An entry with a membership filter shows only to users holding one of
 * the filter's memberships; an entry without one shows to everyone.
 */
interface PortalEntry {
    val membershipFilter: List<String>?

    fun allows(memberships: List<String>): Boolean =
        membershipFilter.isNullOrEmpty() || membershipFilter!!.any { it in memberships }
}

/** A text field of the entry; numbers and booleans are given as text. */
fun CDAEntry.text(key: String): String? = getField<Any?>(key)?.toString()

fun CDAEntry.flag(key: String): Boolean = getField<Any?>(key)?.toString()?.toBoolean() ?: false

fun CDAEntry.texts(key: String): List<String>? = getField<List<Any?>?>(key)?.mapNotNull { it?.toString() }

fun CDAEntry.entries(key: String): List<CDAEntry> = getField<List<Any?>?>(key)?.filterIsInstance<CDAEntry>().orEmpty()

/** The address of an asset field, or of a plain text field holding an address. */
fun CDAEntry.imageUrl(key: String): String? = when (val value = getField<Any?>(key)) {
    is CDAAsset -> value.url()?.let { if (it.startsWith("//")) "https:$it" else it }
    null -> null
    else -> value.toString()
}
