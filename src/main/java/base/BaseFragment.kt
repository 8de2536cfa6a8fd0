package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.belvolio.membershipportal.databinding.FragmentComponentContainerBinding
import com.belvolio.membershipportal.domain.model.TeamInfo
import com.belvolio.membershipportal.ui.components.core.Component
import ui.team.applyTheme

/** A screen that shows one portal component under a toolbar, with the portal's error view. */
abstract class BaseFragment : Fragment() {

    private var _binding: FragmentComponentContainerBinding? = null

    /** Valid between onCreateView and onDestroyView. */
    protected val binding: FragmentComponentContainerBinding
        get() = _binding ?: throw IllegalStateException("The view of this fragment is not created")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentComponentContainerBinding.inflate(inflater, container, false)
        binding.componentContainerToolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Colours the toolbar and the status bar from the team info. */
    protected fun configureTeamInfo(teamInfo: TeamInfo) {
        binding.componentContainerToolbar.apply {
            setBackgroundColor(teamInfo.backgroundColor)
            setTitleTextColor(teamInfo.textColor)
            navigationIcon?.setTint(teamInfo.textColor)
        }
        requireActivity().applyTheme(teamInfo.statusBarColor)
    }

    /** Shows [component] in the container, tied to this fragment's view lifecycle, and loads it. */
    protected fun <VB : ViewBinding> bindComponent(component: Component<VB>) {
        binding.componentContainer.removeAllViews()
        component.init(this, viewLifecycleOwner)
        val componentBinding = component.inflateBinding(layoutInflater, binding.componentContainer, true)
        component.bind(componentBinding)
        viewLifecycleOwner.lifecycle.addObserver(component)
        component.load()
    }
}
