/*
 * Renders a rich-text hyperlink that targets an asset as a horizontal row: a square preview image
 * followed by the asset's title, linked to the asset's address.
 */
package renderer

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.rich.CDARichHyperLink
import com.contentful.java.cda.rich.CDARichNode
import rendering.NodeProcessor
import rendering.NodeRenderer
import rendering.RenderContext

/**
 * Any other embedded asset (a document, a file): its preview from the loader and its title,
 * linked to the file.
 */
class AssetRenderer(
    processor: NodeProcessor<View>,
    private val imageLoader: (ImageView, CDAAsset) -> Unit
) : NodeRenderer<View>(processor) {

    /**
     * Matches only hyperlinks whose data is an asset.
     */
    override fun matches(context: RenderContext?, node: CDARichNode): Boolean =
        node is CDARichHyperLink && node.data is CDAAsset

    override fun render(context: RenderContext, node: CDARichNode): View? {
        val asset = (node as CDARichHyperLink).data as CDAAsset
        val row = LinearLayout(context.context)
        row.orientation = LinearLayout.HORIZONTAL
        val preview = ImageView(context.context)
        // 48 dp in pixels; at density 2.0 this is 96 px.
        val size = (48 * context.context.resources.displayMetrics.density).toInt()
        row.addView(preview, LinearLayout.LayoutParams(size, size))
        // Only image assets are loaded into the preview; for any other asset the square stays
        // empty.
        if (asset.mimeType()?.startsWith("image/") == true) imageLoader(preview, asset)
        val title = TextView(context.context)
        // The title falls back to the address, or to empty text when neither exists.
        val text = SpannableString(asset.title() ?: asset.url().orEmpty())
        // A protocol-relative address gets "https:" so the link can open.
        asset.url()?.let { url ->
            text.setSpan(URLSpan(if (url.startsWith("//")) "https:$url" else url), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        title.text = text
        // Without LinkMovementMethod the URLSpan would not respond to taps.
        title.movementMethod = LinkMovementMethod.getInstance()
        row.addView(title)
        return row
    }
}
