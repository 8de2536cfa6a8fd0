/*
 * Checks the rich-text page component, which is the sixth portal row. Signed in, its container
 * shows every kind of node: heading, bullet and numbering markers, links, a video player and an
 * image with a description. It leaves out content whose membership filter the account's segments
 * don't match. Signed out, loading the component a second time still leaves a single child in the
 * container. views flattens the view tree depth first, and texts collects the text of every
 * TextView in it.
 */
package portal

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvolio.membershipportal.R
import com.google.android.exoplayer2.ui.PlayerView
import com.mikepenz.fastadapter.FastAdapter
import item.ComponentItem
import membership.MembershipTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageTest {

    /**
     * The view itself comes before its descendants, so a TextView passed in directly is counted
     * too.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun aPageShowsEachKindOfRichTextNodeAndOnlyTheContentItsMembershipFilterAllows() {
        // Signed in: the account's segments hold the season ticket holders' filter, not the silver one.
        val host = MembershipTestSupport.openPortal(signedIn = true).get()
        val page = PortalTest.rows(host)[5].findViewById<ViewGroup>(R.id.page_rich_text_container)!!
        val texts = texts(page)

        assertTrue(texts.containsAll(listOf("Your season at the arena", "• ", "Priority seating", "1. ", "2. ", "A. ", "i. ", "– ", "Confirm",
            "Plan", "41", "Member guide (PDF)", "Questions?", "Gold members park free on game days.")))
        assertTrue(texts.any { it.startsWith("Members get early entry") })
        assertFalse(texts.contains("Silver members get 10% off at the team shop."))
        assertEquals(1, views(page).count { it is PlayerView })
        assertTrue(views(page).any { it is ImageView && it.contentDescription == "Arena map" })
    }

    @Test
    fun aPageThatUpdatesShowsItsContentOnce() {
        val host = MembershipTestSupport.openPortal(signedIn = false).get()
        val page = PortalTest.rows(host)[5].findViewById<ViewGroup>(R.id.page_rich_text_container)!!
        val adapter = host.findViewById<RecyclerView>(R.id.portal_main_list).adapter as FastAdapter<*>

        (adapter.getItem(5) as ComponentItem<*>).component.load()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, page.childCount)
    }
}
