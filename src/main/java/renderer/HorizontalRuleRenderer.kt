/*
 * Turns horizontal-rule nodes into a full-width grey View that the processor adds to its parent
 * layout.
 */
package renderer

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.contentful.java.cda.rich.CDARichHorizontalRule
import com.contentful.java.cda.rich.CDARichNode
import rendering.NodeProcessor
import rendering.NodeRenderer
import rendering.RenderContext

/** A horizontal rule: a thin grey line across the page. */
class HorizontalRuleRenderer(processor: NodeProcessor<View>) : NodeRenderer<View>(processor) {

    override fun matches(context: RenderContext?, node: CDARichNode): Boolean = node is CDARichHorizontalRule

    override fun render(context: RenderContext, node: CDARichNode): View? {
        val density = context.context.resources.displayMetrics.density
        return View(context.context).apply {
            setBackgroundColor(Color.GRAY)
            // The height rounds density to whole pixels, with a floor of 1, and the margins
            // truncate. At density 2.625 the height is (3.125).toInt() = 3 px and each margin is 8
            // × 2.625 = 21 px.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (density + 0.5f).toInt().coerceAtLeast(1))
                .apply { setMargins(0, (8 * density).toInt(), 0, (8 * density).toInt()) }
        }
    }
}
