package charges

/**
 * The charges of one Navigo Liberté month: the number of journeys, their amount before capping,
 * the capping amount and the total to pay. Amounts are in cents.
 */
data class Charges(
    val journeysNumber: Int,
    val journeyTotalAmount: Int,
    val cappingTotalAmount: Int,
    val totalAmount: Int
) {
    /** The total to pay, as the consumption cards read it. */
    val amount: Int get() = totalAmount
}
