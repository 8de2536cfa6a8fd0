/*
 * Renders table nodes as a TableLayout with stretched columns. Each block row becomes a TableRow,
 * and each block cell becomes a padded vertical layout whose children go back through the
 * processor. onBlockStart and onBlockEnd bracket every row and cell, so the context path is right
 * while nested content renders. Header cells are bolded once their content exists.
 */
package renderer

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.contentful.java.cda.rich.CDARichBlock
import com.contentful.java.cda.rich.CDARichNode
import com.contentful.java.cda.rich.CDARichTable
import com.contentful.java.cda.rich.CDARichTableHeaderCell
import rendering.NodeProcessor
import rendering.NodeRenderer
import rendering.RenderContext

/** A table: one table row per row, each cell's content rendered in it; header cells in bold. */
class TableRenderer(processor: NodeProcessor<View>) : NodeRenderer<View>(processor) {

    override fun matches(context: RenderContext?, node: CDARichNode): Boolean = node is CDARichTable

    override fun render(context: RenderContext, node: CDARichNode): View? {
        // 4dp of cell padding converted to pixels and truncated, so density 1.5 gives 6 px.
        val padding = (4 * context.context.resources.displayMetrics.density).toInt()
        val table = TableLayout(context.context)
        table.isStretchAllColumns = true
        // filterIsInstance skips children that are not blocks instead of failing a cast.
        for (row in (node as CDARichTable).content.filterIsInstance<CDARichBlock>()) {
            context.onBlockStart(row)
            val tableRow = TableRow(context.context)
            for (cell in row.content.filterIsInstance<CDARichBlock>()) {
                context.onBlockStart(cell)
                val cellView = LinearLayout(context.context)
                cellView.orientation = LinearLayout.VERTICAL
                cellView.setPadding(padding, padding, padding, padding)
                renderChildren(context, cell, cellView)
                // Bolding has to follow renderChildren, because it walks the views already built.
                // Run earlier, it would find an empty layout.
                if (cell is CDARichTableHeaderCell) bold(cellView)
                tableRow.addView(cellView)
                // onBlockEnd pops the last path entry, so each cell closes before the next one
                // opens, and the row closes only after all its cells.
                context.onBlockEnd(cell)
            }
            table.addView(tableRow)
            context.onBlockEnd(row)
        }
        return table
    }

    private fun bold(view: View) {
        if (view is TextView) view.setTypeface(view.typeface, Typeface.BOLD)
        if (view is ViewGroup) for (i in 0 until view.childCount) bold(view.getChildAt(i))
    }
}
