/*
 * Raw bill payload read by Gson; each field is nullable with a null default, and dates and status
 * arrive as strings that toBill converts.
 */
package bill

import com.google.gson.annotations.SerializedName

data class BillResponse(
    @SerializedName("billingPeriod") val billingPeriod: BillingPeriod? = null,
    @SerializedName("contractId") val contractId: Int? = null,
    @SerializedName("creationDate") val creationDate: String? = null,
    @SerializedName("invoiceReference") val invoiceReference: String? = null,
    @SerializedName("paymentDate") val paymentDate: String? = null,
    @SerializedName("priceInclTax") val priceInclTax: Int? = null,
    @SerializedName("status") val status: String? = null
)
