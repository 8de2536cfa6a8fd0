/*
 * Models one call-to-action entry read from a content entry, with every field except id optional.
 * The parser maps the text fields by name and turns textAlignment and buttonType into enum values,
 * ignoring case.
 */
package com.belvolio.membershipportal.data.contentful.entries

import com.contentful.java.cda.CDAEntry
import mapping.EntryMapper
import mapping.PortalEntry
import mapping.text
import mapping.texts

/** A call-to-action entry: copy, colours, alignment, button type and the link the button opens. */
data class CallToActionEntry(
    val id: String,
    val header: String?,
    val subHeader: String?,
    val textAlignment: TextAlignment?,
    val buttonType: ButtonType?,
    val textColor: String?,
    val backgroundColor: String?,
    val link: String?,
    override val membershipFilter: List<String>? = null
) : PortalEntry {
    fun id() = id

    enum class TextAlignment { CENTRE, RIGHT, LEFT }

    enum class ButtonType { PRIMARY, SECONDARY }

    companion object {
        /**
         * An unknown or missing alignment or button type becomes null rather than throwing. For
         * example, "centre" maps to CENTRE, while "center" gives null.
         */
        val parser = EntryMapper { entry: CDAEntry ->
            CallToActionEntry(
                entry.id(), entry.text("header"), entry.text("subHeader"),
                entry.text("textAlignment")?.let { value -> TextAlignment.values().firstOrNull { it.name.equals(value, true) } },
                entry.text("buttonType")?.let { value -> ButtonType.values().firstOrNull { it.name.equals(value, true) } },
                entry.text("textColor"), entry.text("backgroundColor"), entry.text("link"), entry.texts("membershipFilter")
            )
        }
    }
}
