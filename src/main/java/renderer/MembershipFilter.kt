/*
 * Renders embedded entries of content type "membershipFilter". It compares the entry's
 * "memberships" texts with the user's memberships from the Koin-provided preferences. When they
 * allow it, the entry's "content" document goes through the processor into a vertical layout, and
 * every nested TextView is recoloured.
 */
package renderer

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.rich.CDARichDocument
import com.contentful.java.cda.rich.CDARichEmbeddedBlock
import com.contentful.java.cda.rich.CDARichNode
import mapping.texts
import org.koin.java.KoinJavaComponent
import prefs.MembershipPreferences
import rendering.NodeProcessor
import rendering.NodeRenderer
import rendering.RenderContext

/**
 * An embedded "membershipFilter" entry: its rich-text "content", in the page's copy colour, shown
 * only to users holding one of its "memberships" (to everyone when it lists none).
 */
class MembershipFilter(private val copyColor: Int, processor: NodeProcessor<View>) : NodeRenderer<View>(processor) {

    override fun matches(context: RenderContext?, node: CDARichNode): Boolean =
        node is CDARichEmbeddedBlock && (node.data as? CDAEntry)?.contentType()?.id() == CONTENT_TYPE

    override fun render(context: RenderContext, node: CDARichNode): View? {
        val entry = (node as CDARichEmbeddedBlock).data as CDAEntry
        val filter = entry.texts("memberships").orEmpty()
        val memberships = KoinJavaComponent.get<MembershipPreferences>(MembershipPreferences::class.java).userData.memberships
        // A filter of ["gold"] hides the entry from a user holding only ["silver"]. An empty or
        // absent filter shows it to every user.
        if (filter.isNotEmpty() && filter.none { it in memberships }) {
            // A null result would make NodeProcessor.process fall back to rendering the block's
            // own children, so a GONE view is returned to hide it instead.
            return View(context.context).apply { visibility = View.GONE }
        }
        val layout = LinearLayout(context.context)
        layout.orientation = LinearLayout.VERTICAL
        (entry.getField<Any?>("content") as? CDARichDocument)?.let { renderChildren(context, it, layout) }
        tint(layout)
        return layout
    }

    /**
     * Recurses through nested view groups, so text at any depth takes copyColor, including text
     * inside lists and tables.
     */
    private fun tint(view: View) {
        if (view is TextView) view.setTextColor(copyColor)
        if (view is ViewGroup) for (i in 0 until view.childCount) tint(view.getChildAt(i))
    }

    companion object {
        const val CONTENT_TYPE = "membershipFilter"
    }
}
