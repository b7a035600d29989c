/*
 * Converts the response into a LanriNorContract, throwing when either id is null.
 */
package app.lanrinor

import contract.nl.LanriNorContract

fun LanriNorContractResponse.toRequest() = LanriNorContract(
    extOrderId = this.extOrderId!!,
    operationId = this.operationId!!
)
