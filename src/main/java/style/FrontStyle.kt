/*
 * Holds the texts, colours and image URLs of a reward card's front face. accentColor,
 * accountIdTextColor and accountIdTint are aliases that read numberColor, textColor and
 * barcodeColor.
 */
package style

/** Look of a reward card's front face. */
data class FrontStyle(
    val title: String,
    val subtitle: String,
    val logoText: String,
    val footer: String,
    val disclaimer: String,
    val numberColor: Int,
    val barcodeColor: Int,
    val textColor: Int,
    val background: String = "",
    val logo: String = "",
    val rewardBalanceImage: String = "",
    val membershipLabelImage: String = "",
    val errorIcon: String = ""
) {
    val accentColor: Int get() = numberColor
    val accountIdTextColor: Int get() = textColor
    val accountIdTint: Int get() = barcodeColor
}
