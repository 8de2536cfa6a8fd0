package item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.belvolio.membershipportal.ui.components.core.Component
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * A list row that hosts one Component: the row's view is the component's binding; the component
 * loads its data the first time it is bound, and is released on ON_DESTROY once bound.
 */
class ComponentItem<VB : ViewBinding>(val component: Component<VB>) : AbstractBindingItem<VB>() {

    private var loaded = false

    /** One view type per component, so a row's view is never rebound to another component. */
    override val type: Int
        get() = System.identityHashCode(component)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): VB =
        component.inflateBinding(inflater, parent, false)

    override fun bindView(binding: VB, payloads: List<Any>) {
        component.bind(binding)
        component.viewLifecycleOwner.lifecycle.addObserver(component)
        if (!loaded) {
            loaded = true
            component.load()
        }
    }
}
