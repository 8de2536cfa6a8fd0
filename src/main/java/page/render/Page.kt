/*
 * Immutable page model: id and content type are required, while the header and rich-text body may
 * be null.
 */
package page.render

import com.contentful.java.cda.rich.CDARichDocument

data class Page(
    val id: String,
    val header: String?,
    val contentType: String,
    val headerColor: Int,
    val backgroundColor: Int,
    val copyColor: Int,
    val body: CDARichDocument?
)
