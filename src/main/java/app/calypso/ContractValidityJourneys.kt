package app.calypso

import com.google.gson.annotations.SerializedName

/**
 * 合同的有效行程。
 */
data class ContractValidityJourneys(
    @SerializedName("bit15")
    val bit15: Int? = null,

    @SerializedName("counterLastLoad")
    val counterLastLoad: Int? = null,

    @SerializedName("counterStructure")
    val counterStructure: Int? = null,

    @SerializedName("ruf")
    val ruf: Int? = null
)
