/*
 * Turns a rich text node into an output by trying a list of rules in order, and brackets block
 * nodes with start and end calls on the handler.
 */
package app.richtext

import com.contentful.java.cda.rich.CDARichBlock
import com.contentful.java.cda.rich.CDARichNode

open class NodeRenderer<C : RichBlockHandler<*>, R> {
    /**
     * Individual rendering rule.
     */
    class RenderRule<C, R>(val checker: RichNodeMatcher<C>, val renderer: RichNodeMapper<C, R>)

    val rules: MutableList<RenderRule<C, R>> = ArrayList()

    /**
     * @param C : the context required to convert a Node.
     * @param R : The output of the conversion.
     */
    fun renderNode(
        handler: C,
        node: CDARichNode?
    ): R? {

        val isBlock = node is CDARichBlock

        if (isBlock) {
            handler.onBlockStart(node as CDARichBlock)
        }

        var result: R? = null

        /**
         * The first matching rule whose renderer returns non-null wins, and a null result lets
         * later rules try. A null node matches nothing, so the result stays null.
         */
        for(rule in rules) {
            if (node != null && rule.checker.matches(handler, node)) {
                result = rule.renderer.mapNode(handler, node)
                if (result != null) {
                    break
                }
            }
        }

        if (isBlock) {
            handler.onBlockEnd(node as CDARichBlock)
        }

        return result
    }
}
