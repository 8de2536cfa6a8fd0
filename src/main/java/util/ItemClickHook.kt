package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

/** A FastAdapter click hook on the view [viewOf] picks out of each row. */
class ItemClickHook<I : IItem<*>>(
    private val viewOf: (RecyclerView.ViewHolder) -> View,
    private val onClick: (View, Int, FastAdapter<I>, I) -> Unit
) : ClickEventHook<I>() {

    override fun onBind(viewHolder: RecyclerView.ViewHolder): View = viewOf(viewHolder)

    override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<I>, item: I) =
        onClick.invoke(v, position, fastAdapter, item)
}

/** Puts [text] on the clipboard under [label]. */
fun copyToClipboard(context: Context, label: String, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}
