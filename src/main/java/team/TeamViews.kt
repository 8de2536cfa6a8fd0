package team

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.databinding.LayoutErrorBinding
import com.belvolio.membershipportal.domain.model.PortalUserData
import com.belvolio.membershipportal.ui.screens.error.ScreenError
import ui.team.applyTeamColors
import ui.team.bindError

/** Titles the toolbar for the signed-in user and gives it a back arrow. */
fun bindToolbar(toolbar: Toolbar, userData: PortalUserData) {
    toolbar.applyTeamColors(userData)
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
}

/** Shows the error view for [error]; retry hands its button to [onRetry]. */
fun LayoutErrorBinding.showScreenError(error: ScreenError, onRetry: (View) -> Unit) =
    bindError(error) { onRetry(errorRetryButton) }
