package style

/** Look of a reward card's back face (background is an image URL). */
data class BackStyle(
    val text: String,
    val background: String = ""
)
