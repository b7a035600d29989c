/*
 * Flags failed bills with a negative price as failed refunds.
 */
package billing

fun Bill.isFailedRefund() = status == BillStatus.FAILED && priceInclTax < 0
