/*
 * Converts a charges response into Charges, throwing NullPointerException if any field is null.
 */
package charges

fun ChargesResponse.toChargesSummary(): Charges {
    return Charges(
        journeysNumber = journeysNumber!!,
        journeyTotalAmount = journeyTotalAmount!!,
        cappingTotalAmount = cappingTotalAmount!!,
        totalAmount = totalAmount!!
    )
}
