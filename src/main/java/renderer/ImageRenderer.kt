/*
 * Renders embedded blocks whose data is an asset with an "image/" MIME type as a full-width
 * ImageView. The injected imageLoader callback fills the view, and the asset's title becomes its
 * content description.
 */
package renderer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.rich.CDARichEmbeddedBlock
import com.contentful.java.cda.rich.CDARichNode
import rendering.NodeProcessor
import rendering.NodeRenderer
import rendering.RenderContext

/** An embedded image asset: an image view the loader fills. */
class ImageRenderer(
    processor: NodeProcessor<View>,
    private val imageLoader: (ImageView, CDAAsset) -> Unit
) : NodeRenderer<View>(processor) {

    /**
     * Data that is not an asset, a null MIME type and a non-image type all give false, so those
     * blocks are left to other renderers.
     */
    override fun matches(context: RenderContext?, node: CDARichNode): Boolean =
        node is CDARichEmbeddedBlock && (node.data as? CDAAsset)?.mimeType()?.startsWith("image/") == true

    override fun render(context: RenderContext, node: CDARichNode): View? {
        val view = ImageView(context.context)
        // adjustViewBounds with a WRAP_CONTENT height lets the view's height follow the loaded
        // image's aspect ratio at full width.
        view.adjustViewBounds = true
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.contentDescription = (node as CDARichEmbeddedBlock).let { (it.data as CDAAsset).title() }
        imageLoader(view, node.data as CDAAsset)
        return view
    }
}
