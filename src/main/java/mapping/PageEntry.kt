/*
 * Reads a rich-text page content entry. The body is kept as a Contentful rich document so it can
 * be rendered later.
 */
package mapping

import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.rich.CDARichDocument

/** A rich-text page entry: header, colours and the rich-text body. */
data class PageEntry(
    val id: String,
    val header: String?,
    val contentType: String,
    val headerColor: String?,
    val backgroundColor: String?,
    val copyColor: String?,
    val body: CDARichDocument?,
    val analyticsName: String?,
    override val membershipFilter: List<String>? = null
) : PortalEntry {
    companion object {
        /**
         * contentType is the entry's content type id. The body is null unless the field holds a
         * CDARichDocument.
         */
        val parser = EntryMapper { entry: CDAEntry ->
            PageEntry(
                entry.id(), entry.text("header"), entry.contentType().id(), entry.text("headerColor"),
                entry.text("backgroundColor"), entry.text("copyColor"), entry.getField<Any?>("body") as? CDARichDocument,
                entry.text("analyticsName"), entry.texts("membershipFilter")
            )
        }
    }
}
