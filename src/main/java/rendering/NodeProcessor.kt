package rendering

import android.view.View
import android.widget.LinearLayout
import app.richtext.NodeRenderer as RuleEngine
import com.contentful.java.cda.rich.CDARichBlock
import com.contentful.java.cda.rich.CDARichNode
import renderer.ParagraphRenderer

/**
 * Renders a rich-text tree through its registered renderers, tried in order. A block no renderer
 * takes (the document, a quote, a list item ...) becomes a vertical layout of its rendered children.
 */
open class NodeProcessor<R> : RuleEngine<RenderContext, R>() {

    fun register(renderer: NodeRenderer<R>) {
        rules.add(RenderRule(renderer, renderer))
    }

    @Suppress("UNCHECKED_CAST")
    fun process(context: RenderContext, node: CDARichNode?): R? {
        if (node == null) return null
        return renderNode(context, node) ?: fallback(context, node) as R?
    }

    private fun fallback(context: RenderContext, node: CDARichNode): View? {
        context.onBlockStart(node as? CDARichBlock ?: return ParagraphRenderer.textView(context, node))
        try {
            val layout = LinearLayout(context.context)
            layout.orientation = LinearLayout.VERTICAL
            for (child in node.content) {
                (process(context, child) as? View)?.let { layout.addView(it) }
            }
            return layout
        } finally {
            context.onBlockEnd(node)
        }
    }
}
