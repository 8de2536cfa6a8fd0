package result

/** Outcome of one reward balance query, as BalanceResponseParser reads it from the rewards service. */
sealed class BalanceResult {
    data class BalanceSuccess(val balance: Float, val barcode: String) : BalanceResult()
    object BalanceUnavailable : BalanceResult()
    object BalanceError : BalanceResult()
}
