/*
 * Gson model of an eligibility error body; toErrorState reads only blockingReasons, and dramevioId
 * stays private.
 */
package dramevio.api

import com.google.gson.annotations.SerializedName

data class TransferEligibilityErrorResponse(
    @SerializedName("blockingReasons")
    val blockingReasons: List<BlockingReasonResponse>? = null,
    @SerializedName("dramevioId")
    private val dramevioId: String? = null
)
