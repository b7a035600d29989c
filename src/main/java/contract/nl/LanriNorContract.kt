/*
 * Immutable pair of an external order id and an operation id.
 */
package contract.nl

data class LanriNorContract(val extOrderId: String, val operationId: String)
