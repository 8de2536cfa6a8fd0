/*
 * Shows the portal as a list. The layout is inflated with a fixed portal theme, a RecyclerView is
 * wired to an item adapter, and the fragment observes three view model streams. Team info restyles
 * the toolbar, the background and the activity theme. Screen errors show an error layout whose
 * retry reloads. Each component list is initialised against this fragment and replaces the
 * adapter's items.
 */
package portal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.databinding.FragmentMembershipPortalBinding
import com.belvolio.membershipportal.domain.model.TeamInfo
import com.belvolio.membershipportal.ui.components.core.Component
import item.ComponentItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.team.applyTeamColors
import ui.team.applyTheme
import ui.team.bindError
import ui.team.loadBackground
import ui.team.observeError
import ui.team.viewBinding

class PortalFragment : Fragment() {
    private val binding: FragmentMembershipPortalBinding by viewBinding(FragmentMembershipPortalBinding::bind)
    private val viewModel: PortalViewModel by viewModel()
    private val itemAdapter = ItemAdapter<ComponentItem<*>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cloning the inflater with a themed wrapper applies the portal theme to this view tree
        // whatever the host activity's theme is.
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.Theme_MembershipPortal))
        return themedInflater.inflate(R.layout.fragment_membership_portal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.portalMainList.adapter = FastAdapter.with(itemAdapter)
        binding.portalMainList.layoutManager = LinearLayoutManager(requireContext())

        val toolbar = binding.portalToolbar
        val userData = viewModel.userDataProvider.userData
        // Toolbar colors are applied from user data up front; bind sets the toolbar background and
        // title color again once team info arrives.
        toolbar.applyTeamColors(userData)

        viewModel.teamInfo.observe(viewLifecycleOwner) {
            onTeamInfo(it)
        }

        viewModel.screenError.observeError(viewLifecycleOwner) {
            binding.layoutError.bindError(it) {
                // Retry asks the view model to load again.
                viewModel.load()
            }
        }

        viewModel.components.observe(viewLifecycleOwner) {
            // set replaces every item, so each posted list fully replaces what is shown.
            itemAdapter.set(bindComponents(it))
        }
    }

    private fun bindComponents(components: List<Component<*>>): List<ComponentItem<*>> {
        // Each component gets this fragment as ViewModelStoreOwner and the view lifecycle as
        // LifecycleOwner before it is wrapped. This runs on every delivery, including the latest
        // value that LiveData redelivers after the view is recreated.
        components.forEach { it.init(viewModelStoreOwner = this, lifecycleOwner = viewLifecycleOwner) }
        return components.map { ComponentItem(it) }
    }

    private fun onNavigationClick(view: View) {
        // activity is null once the fragment is detached, and then the click does nothing.
        activity?.onBackPressed()
    }

    private fun onTeamInfo(teamInfo: TeamInfo) {
        teamInfo.bind()
        binding.root.loadBackground(teamInfo.logoUrl)

        requireActivity().applyTheme(teamInfo.buttonPrimary)
    }

    private fun TeamInfo.bind() {
        val toolbar = binding.portalToolbar
        toolbar.setBackgroundColor(backgroundColor)
        toolbar.setTitleTextColor(buttonAlternate)
        // Each team info update sets this listener again, replacing the previous one.
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        toolbar.title = text
        // Tinting happens only when the toolbar already has a navigation icon.
        toolbar.navigationIcon?.setTint(buttonAlternate)
        binding.root.setBackgroundColor(capabilityColor)
    }

}
