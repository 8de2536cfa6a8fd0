/*
 * Turns rich-text embedded-entry nodes into Android views. matches accepts only embedded blocks
 * that carry a CDAEntry. render then parses the entry by its content-type id, drops it when the
 * user's memberships don't allow it, and builds, binds and loads a UI component. Unsupported types
 * surface as IllegalStateException inside createView, and render turns that into a null view for
 * the node. Each component receives the given lifecycle owner and view-model store owner before it
 * is inflated.
 */
package page.render

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.rich.CDARichEmbeddedBlock
import com.contentful.java.cda.rich.CDARichNode
import com.belvolio.membershipportal.data.contentful.entries.CallToActionEntry
import com.belvolio.membershipportal.domain.model.PortalUserData
import com.belvolio.membershipportal.ui.components.calltoaction.CallToActionComponent
import com.belvolio.membershipportal.ui.components.core.Component
import com.belvolio.membershipportal.ui.components.video.VideoComponent
import mapping.VideoData
import rendering.NodeProcessor
import rendering.NodeRenderer
import rendering.RenderContext

class EmbeddedEntryRenderer constructor(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val lifecycleOwner: LifecycleOwner,
    private val portalUserData: PortalUserData,
    nodeProcessor: NodeProcessor<View>
) : NodeRenderer<View>(nodeProcessor) {

    /**
     * render depends on this check, because its casts to CDARichEmbeddedBlock and CDAEntry would
     * throw ClassCastException for a node that did not pass it.
     */
    override fun matches(context: RenderContext?, node: CDARichNode): Boolean
        = node is CDARichEmbeddedBlock && node.data is CDAEntry

    override fun render(context: RenderContext, node: CDARichNode): View? {
        val data = (node as CDARichEmbeddedBlock).data
        val entry = data as CDAEntry
        // Any IllegalStateException from parsing, from component selection or from component setup
        // yields null here, not only an unsupported content type.
        return try {
            createView(entry, context.inflater)
        } catch (e: IllegalStateException) {
            // Entries of unsupported types are skipped
            null
        }
    }

    private fun createView(entry: CDAEntry, layoutInflater: LayoutInflater) : View? {
        val entryType = entry.contentType().id()
        // The content-type id picks the parser. For example, id "video" goes through
        // VideoData.parser, while any id other than the two listed throws before any view work
        // starts.
        val content = when (entryType) {
            "video" -> VideoData.parser.parse(entry)
            "callToAction" -> CallToActionEntry.parser.parse(entry)
            else -> throw IllegalStateException("Unsupported type to parse : $entryType")
        }
        // A null parse result, or content whose allows check rejects the user's memberships,
        // leaves filteredContent null, and createView then returns null without creating a
        // component.
        val filteredContent = content?.takeIf{
            it.allows(portalUserData.memberships)
        }
        return filteredContent?.let {
            // The unchecked cast lets each concrete component be treated as
            // Component<ViewBinding>, so inflateBinding and bind can be called through one type.
            @Suppress("UNCHECKED_CAST")
            val component = when(content) {
                is VideoData -> VideoComponent(content)
                is CallToActionEntry -> CallToActionComponent(content)
                else -> throw IllegalStateException("Unsupported component for type : ${content.javaClass.simpleName}")
            } as Component<ViewBinding>
            // Lifecycle.addObserver dispatches events up to the owner's current state right away,
            // so both owners are assigned before the component is registered.
            component.viewModelStoreOwner = viewModelStoreOwner
            component.lifecycleOwner = lifecycleOwner
            lifecycleOwner.lifecycle.addObserver(component)
            // Inflated with no parent and without attaching, so the caller places binding.root
            // into its own container.
            val binding = component.inflateBinding(layoutInflater, null, false)
            component.bind(binding)
            // This return leaves createView directly from inside the let lambda, with the inflated
            // root as the result.
            component.load()
            return binding.root
        }
    }
}
