/*
 * Builds the header model from header content data and the stored portal user, then posts it as
 * the view model's state. Text and background colours come from the data's colour strings, CTA
 * actions become navigator links, and the greeting follows the device's current hour when
 * updateHeader runs.
 */
package app.header

import app.viewmodel.LiveStateViewModel
import app.viewmodel.parseColor
import com.belvolio.membershipportal.ui.components.header.Header
import com.belvolio.membershipportal.ui.navigation.Navigator
import mapping.HeaderData
import mapping.buildLinkUrl
import prefs.MembershipPreferences
import java.util.Calendar
import java.util.Locale

class HeaderViewModel(
    val navigator: Navigator,
    private val coreProvider: MembershipPreferences
) : LiveStateViewModel<Header>() {

    fun updateHeader(headerEntry: HeaderData) {

        with(headerEntry) {
            // Optional text and image fields fall back to empty strings. A missing third-party id
            // leaves the ticket action null, while a missing CTA action gives an empty string.
            liveState.postValue(
                Header(
                    userName = coreProvider.getPortalUserData()
                        .firstName
                        .capitalize(Locale.ROOT),
                    cardCTACopy = fullName ?: "",
                    ticketCTACopy = email ?: "",
                    cardCTACopyColor = nameTextColor.parseColor(),
                    ticketCTACopyColor = emailTextColor.parseColor(),
                    ticketCTAAction = thirdPartyId?.let { buildLinkUrl(it, navigator) },
                    heroImageUrl = imageUrl ?: "",
                    greetingCopyColor = logoTextColor.parseColor(),
                    cardCTABackgroundColor = profileBackgroundColor.parseColor(),
                    ticketCTABackgroundColor = valueBackgroundColor.parseColor(),
                    nextGameBackgroundColor = dropDownBackgroundColor.parseColor(),
                    nextGameCopyColor = dropDownTextColor.parseColor(),
                    cardCTAAction = ctaAction?.let { link ->
                        navigator.createLink(link, Navigator.LinkBehaviour.DEEPLINK, null)
                    } ?: "",
                    greeting = with(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                        // The hour is on a 24-hour clock: 4 to 11 gives morning, 12 to 16
                        // afternoon, and anything else, such as 17 or 3, evening.
                        when {
                            this in 4..11 -> Header.Greeting.MORNING
                            this in 12..16 -> Header.Greeting.AFTERNOON
                            else -> Header.Greeting.EVENING
                        }
                    }
                )
            )
        }
    }
}
