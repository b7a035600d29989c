/*
 * Carries an amount still to pay and a return URL as a Gson-serialisable request with value
 * equality.
 */
package billing

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotations pin the JSON keys to these exact strings, so renaming a property
 * does not change the serialised field names.
 */
class BillPaymentRequest(
        @SerializedName("remainingPriceInclTax")
        private val remainingPriceInclTax: Int,
        @SerializedName("returnUrl")
        private val returnUrl: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillPaymentRequest) return false

        if (remainingPriceInclTax != other.remainingPriceInclTax) return false
        if (returnUrl != other.returnUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = remainingPriceInclTax
        result = 31 * result + returnUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "BillPaymentRequest(remainingPriceInclTax=$remainingPriceInclTax, returnUrl=$returnUrl)"
    }
}
