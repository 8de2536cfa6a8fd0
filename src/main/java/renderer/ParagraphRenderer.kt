/*
 * Builds TextViews for paragraph and heading nodes. Each node's inline tree is flattened into one
 * SpannableStringBuilder: text runs carry their marks as spans, and hyperlinks wrap their
 * children's range in a URLSpan. Headings are then sized from HEADING_SIZES and made bold. The
 * companion's textView is also what NodeProcessor's fallback uses for nodes that are not blocks.
 */
package renderer

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.contentful.java.cda.rich.CDARichBlock
import com.contentful.java.cda.rich.CDARichEmbeddedBlock
import com.contentful.java.cda.rich.CDARichHeading
import com.contentful.java.cda.rich.CDARichHyperLink
import com.contentful.java.cda.rich.CDARichMark
import com.contentful.java.cda.rich.CDARichNode
import com.contentful.java.cda.rich.CDARichParagraph
import com.contentful.java.cda.rich.CDARichText
import rendering.NodeProcessor
import rendering.NodeRenderer
import rendering.RenderContext

/**
 * Paragraphs and headings as text views: bold, italic, underline and code marks and hyperlinks
 * become spans; headings are bold, larger by level (1 largest).
 */
class ParagraphRenderer(processor: NodeProcessor<View>) : NodeRenderer<View>(processor) {

    override fun matches(context: RenderContext?, node: CDARichNode): Boolean =
        node is CDARichParagraph || node is CDARichHeading

    override fun render(context: RenderContext, node: CDARichNode): View? {
        val view = textView(context, node)
        if (node is CDARichHeading) {
            // Level 1 maps to index 0 (28sp). Level 7 or higher clamps to 15sp, and level 0 or
            // below clamps to 28sp.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, HEADING_SIZES[(node.level - 1).coerceIn(0, HEADING_SIZES.lastIndex)])
            view.setTypeface(view.typeface, Typeface.BOLD)
        }
        return view
    }

    companion object {
        private val HEADING_SIZES = floatArrayOf(28f, 24f, 20f, 18f, 16f, 15f)

        fun textView(context: RenderContext, node: CDARichNode): TextView {
            val view = TextView(context.context)
            view.text = text(node)
            // LinkMovementMethod makes the URLSpans respond to taps. Without it, links would be
            // drawn but not clickable.
            view.movementMethod = LinkMovementMethod.getInstance()
            return view
        }

        /** The node's text with its marks and links as spans. */
        fun text(node: CDARichNode): CharSequence {
            val builder = SpannableStringBuilder()
            append(builder, node)
            return builder
        }

        private fun append(builder: SpannableStringBuilder, node: CDARichNode) {
            // start records where this node's characters begin, so spans set after appending cover
            // exactly this node's text.
            val start = builder.length
            when (node) {
                is CDARichText -> {
                    builder.append(node.text)
                    // Each mark adds its own span over the same range, so bold plus italic yields
                    // two StyleSpans.
                    node.marks.forEach { builder.setSpan(span(it), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                }
                is CDARichEmbeddedBlock -> Unit
                is CDARichBlock -> {
                    node.content.forEach { append(builder, it) }
                    // The link span runs from start to the current end, which covers every child
                    // appended just above. Link data that is not a String adds no span.
                    if (node is CDARichHyperLink && node.data is String) {
                        builder.setSpan(URLSpan(node.data as String), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        /**
         * Any mark other than bold, italic or underline falls through to a monospace span.
         */
        private fun span(mark: CDARichMark): Any = when (mark) {
            is CDARichMark.CDARichMarkBold -> StyleSpan(Typeface.BOLD)
            is CDARichMark.CDARichMarkItalic -> StyleSpan(Typeface.ITALIC)
            is CDARichMark.CDARichMarkUnderline -> UnderlineSpan()
            else -> TypefaceSpan("monospace")
        }
    }
}
