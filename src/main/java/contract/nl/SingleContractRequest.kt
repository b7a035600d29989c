/*
 * Request naming one contract by numeric id under a connect id.
 */
package contract.nl

data class SingleContractRequest(
    val connectId: String,
    val contractId: Int
)
