package app.calypso

import n00.c_2

/**
 * 合同的有效行程。
 */
data class ContractValidityJourneys(
    @c_2("bit15")
    val bit15: Int? = null,

    @c_2("counterLastLoad")
    val counterLastLoad: Int? = null,

    @c_2("counterStructure")
    val counterStructure: Int? = null,

    @c_2("ruf")
    val ruf: Int? = null
)
