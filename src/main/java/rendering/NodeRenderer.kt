package rendering

import android.view.View
import android.view.ViewGroup
import app.richtext.RichNodeMapper
import app.richtext.RichNodeMatcher
import com.contentful.java.cda.rich.CDARichBlock
import com.contentful.java.cda.rich.CDARichNode

/**
 * Renders the nodes it matches; nested nodes go back through the processor.
 */
abstract class NodeRenderer<R>(protected val processor: NodeProcessor<R>) :
    RichNodeMatcher<RenderContext>, RichNodeMapper<RenderContext, R> {

    abstract override fun matches(context: RenderContext?, node: CDARichNode): Boolean

    abstract fun render(context: RenderContext, node: CDARichNode): R?

    override fun mapNode(context: RenderContext, node: CDARichNode): R? = render(context, node)

    /** Renders each child of [block] and adds the views to [parent]. */
    protected fun renderChildren(context: RenderContext, block: CDARichBlock, parent: ViewGroup) {
        for (child in block.content) {
            (processor.process(context, child) as? View)?.let { parent.addView(it) }
        }
    }
}
