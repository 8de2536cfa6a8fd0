package rendering

import android.content.Context
import android.view.LayoutInflater
import app.richtext.RichBlockHandler
import com.contentful.java.cda.rich.CDARichBlock

/**
 * What renderers need while a rich-text document is rendered: the Android context, its inflater and
 * the path of blocks from the document down to the node being rendered.
 */
open class RenderContext(val context: Context) : RichBlockHandler<CDARichBlock>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    val path: MutableList<CDARichBlock> = mutableListOf()

    override fun onBlockStart(block: CDARichBlock) {
        path.add(block)
    }

    override fun onBlockEnd(block: CDARichBlock) {
        path.removeAt(path.lastIndex)
    }
}
