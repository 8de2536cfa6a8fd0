package app.viewmodel

import android.graphics.Color

/**
 * Parses the content's colours ("#RRGGBB", "#AARRGGBB", "RRGGBB" or a colour name); anything missing
 * or unreadable gives the default, transparent unless given.
 */
object ColorParser {
    @JvmStatic
    @JvmOverloads
    fun parse(value: String?, default: Int = Color.TRANSPARENT): Int {
        val text = value?.trim()
        if (text.isNullOrEmpty()) return default
        return try {
            Color.parseColor(if (text.startsWith("#") || !text.matches(HEX)) text else "#$text")
        } catch (e: IllegalArgumentException) {
            default
        }
    }

    private val HEX = Regex("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")
}

fun String?.parseColor(): Int = ColorParser.parse(this)

fun String?.parseHexColor(): Int = ColorParser.parse(this)
