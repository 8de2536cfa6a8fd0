package reservation

import livedata.postLiveValue
import network.NetworkException
import reservation.model.ReservationResult
import retrofit2.HttpException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SubmitReservation(
    private val viewModel: ReservationViewModel,
    private val requestId: String
) {
    suspend fun submit() {
        // LiveData.setValue must run on the main thread, so submit must be called there.
        viewModel.isLoading.value = true
        // A refused request (HttpException), no network (NetworkException) or a failed connection
        // (IOException) gives false; a null pendingReservation skips the call and still counts as
        // success.
        val success = try {
            viewModel.pendingReservation?.apply {
                viewModel.reservationRepository.submitReservation(
                    teamId = teamDetails.restaurantId,
                    date = date,
                    time = time,
                    partySize = partySize,
                    specialRequests = specialRequests,
                    contactPhone = contactPhone,
                    guestName = guestName,
                    email = email,
                    requestId = requestId
                )
            }
            true
        } catch (e: HttpException) {
            false
        } catch (e: NetworkException) {
            false
        } catch (e: IOException) {
            false
        }
        val result = viewModel.pendingReservation?.let {
            // Joins date and time with one space; the pattern reads time as 24-hour.
            val dateTime = SimpleDateFormat("yyyy-MM-dd H:mm", Locale.US).parse(
                "${it.date} ${it.time}"
            ) ?: Date()
            ReservationResult(success, it.teamDetails, dateTime, it.partySize, requestId)
        }
        // Posts null when no reservation was pending.
        viewModel.reservationResult.postLiveValue(result)
        viewModel.isLoading.value = false
    }
}
