package renderer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.contentful.java.cda.rich.CDARichBlock
import com.contentful.java.cda.rich.CDARichList
import com.contentful.java.cda.rich.CDARichNode
import rendering.NodeProcessor
import rendering.NodeRenderer
import rendering.RenderContext
import text.list.ListMarker

/**
 * The lists whose decoration is the first marker's start ("*" unordered, "1" ordered). Each item
 * gets its label from the marker of its nesting level: the first for top-level lists, the next for
 * a list inside one, and so on (the last repeats).
 */
class ListRenderer(processor: NodeProcessor<View>, vararg markers: ListMarker) : NodeRenderer<View>(processor) {

    private val markers = markers.toList()

    override fun matches(context: RenderContext?, node: CDARichNode): Boolean =
        node is CDARichList && node.decoration.toString() == markers.first().start

    override fun render(context: RenderContext, node: CDARichNode): View? {
        val list = node as CDARichList
        // The path ends with this list; the lists of this kind above it give its level.
        val level = context.path.count { it is CDARichList && it.decoration.toString() == list.decoration.toString() } - 1
        val marker = markers[level.coerceIn(0, markers.lastIndex)]
        val layout = LinearLayout(context.context)
        layout.orientation = LinearLayout.VERTICAL
        list.content.forEachIndexed { index, item ->
            val row = LinearLayout(context.context)
            row.orientation = LinearLayout.HORIZONTAL
            row.addView(TextView(context.context).apply { text = marker.getLabel(index + 1) })
            val body = LinearLayout(context.context)
            body.orientation = LinearLayout.VERTICAL
            if (item is CDARichBlock) {
                context.onBlockStart(item)
                renderChildren(context, item, body)
                context.onBlockEnd(item)
            }
            row.addView(body)
            layout.addView(row)
        }
        return layout
    }
}
