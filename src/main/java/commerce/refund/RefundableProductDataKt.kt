/*
 * Renders transportContractId as the decimal digits of its BigInteger value.
 */
package commerce.refund

fun RefundableProductData.formatTransportContractId(): String {
    return this.transportContractId.toString()
}
