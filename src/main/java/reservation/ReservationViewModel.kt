/*
 * Holds reservation form state as LiveData. SubmitReservation reads pendingReservation, calls the
 * public reservationRepository and posts the outcome to reservationResult, toggling isLoading
 * around the work.
 */
package reservation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvolio.membershipportal.domain.model.TeamInfo
import membership.MembershipRepository
import prefs.MembershipPreferences
import reservation.model.ReservationInput
import reservation.model.ReservationResult
import reservation.model.TeamDetails

class ReservationViewModel(
    val reservationRepository: MembershipRepository,
    private val coreProvider: MembershipPreferences
) : ViewModel() {

    /**
     * Read by SubmitReservation; when null, no repository call is made and reservationResult
     * receives null.
     */
    var pendingReservation: ReservationInput? = null
    val reservationResult = MutableLiveData<ReservationResult?>()
    val reservationDetails = MutableLiveData<TeamDetails>()
    val teamInfo = MutableLiveData<TeamInfo>()
    /**
     * Starts false; SubmitReservation sets it through value, so submit must run on the main
     * thread.
     */
    val isLoading = MutableLiveData(false)
    val selectedDate = MutableLiveData<String>()
    val selectedTime = MutableLiveData<String>()
    val partySize = MutableLiveData<Int>()
    val specialRequests = MutableLiveData<String>()
    val contactPhone = MutableLiveData<String>()
    val availableTimes = MutableLiveData<List<String>>()
    val selectedTimeIndex = MutableLiveData<Int>()
    /** The first required form field found empty or unreadable when submitting. */
    val missingField = MutableLiveData<ReservationField>()
}
