/*
 * Display data for one call-to-action block: optional header texts and styles, Int colors and a
 * required link URL.
 */
package callToAction

import com.belvolio.membershipportal.data.contentful.entries.CallToActionEntry

data class CallToAction(
    val header: String?,
    val subHeader: String?,
    val textAlignment: CallToActionEntry.TextAlignment?,
    val buttonType: CallToActionEntry.ButtonType?,
    val textColor: Int,
    val backgroundColor: Int,
    val linkUrl: String
)
