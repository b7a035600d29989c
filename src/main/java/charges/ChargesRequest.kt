package charges

/**
 * The key of a month's charges: the account, the contract and the month (1 to 12) of a year.
 */
data class ChargesRequest(
    val userId: String,
    val contractId: Int,
    val month: Int,
    val year: Int
)
