/*
 * Validates the reservation form in field order and reports only the first empty or unreadable
 * field through missingField, then stops. Otherwise it stores a ReservationInput in
 * pendingReservation and submits it under a random UUID request id. Nothing happens while
 * reservationDetails holds no value.
 */
package reservation

import reservation.model.ReservationInput
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

/** Submits the form with a new request id, or posts the first empty or unreadable required field to missingField. */
suspend fun ReservationViewModel.submitReservation(
    firstName: String,
    lastName: String,
    phoneNumber: String,
    email: String
) {
    val restaurant = reservationDetails.value ?: return
    val date = selectedDate.value.orEmpty().trim()
    val time = selectedTime.value.orEmpty().trim()
    val size = partySize.value ?: 0
    val missing = when {
        firstName.isBlank() -> ReservationField.FIRST_NAME
        lastName.isBlank() -> ReservationField.LAST_NAME
        phoneNumber.isBlank() -> ReservationField.PHONE
        email.isBlank() -> ReservationField.EMAIL
        // The regex fixes the shape and the non-lenient parse rejects impossible values: a month
        // of 13 fits the pattern but fails readable.
        !date.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) || !readable("yyyy-MM-dd", date) -> ReservationField.DATE
        // One or two hour digits are allowed. "9:05" passes, while "9:75" fits the regex but fails
        // the strict H:mm parse.
        !time.matches(Regex("\\d{1,2}:\\d{2}")) || !readable("H:mm", time) -> ReservationField.TIME
        size < 1 -> ReservationField.PARTY_SIZE
        else -> null
    }
    if (missing != null) {
        missingField.value = missing
        return
    }
    pendingReservation = ReservationInput(
        teamDetails = restaurant,
        date = date,
        time = time,
        partySize = size,
        specialRequests = specialRequests.value.orEmpty(),
        contactPhone = phoneNumber.trim(),
        guestName = "${firstName.trim()} ${lastName.trim()}",
        email = email.trim()
    )
    SubmitReservation(this, UUID.randomUUID().toString()).submit()
}

private fun readable(pattern: String, text: String): Boolean = try {
    SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(text)
    true
} catch (e: ParseException) {
    false
}
