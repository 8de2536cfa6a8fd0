package reservation

/** The reservation form's required fields. */
enum class ReservationField {
    FIRST_NAME, LAST_NAME, PHONE, EMAIL, DATE, TIME, PARTY_SIZE
}
