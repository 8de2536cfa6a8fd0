/*
 * A colored header above a list of cards.
 */
package carousel

data class Carousel(
    val headerCopy: String,
    val headerCopyColor: Int,
    val items: List<Card>
) {

    /**
     * Only headerColor and action lack defaults; isViewMore defaults to false.
     */
    data class Card(
        val featuredImageUrl: String? = null,
        val header: String? = null,
        val headerColor: Int,
        val action: String,
        val backgroundColor: Int? = null,
        val isViewMore: Boolean = false
    )
}
