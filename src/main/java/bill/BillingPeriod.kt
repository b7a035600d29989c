/*
 * Billing period bounds as raw date strings; either may be null.
 */
package bill

import com.google.gson.annotations.SerializedName

data class BillingPeriod(
    @SerializedName("firstDay") var firstDay: String? = null,
    @SerializedName("lastDay") var lastDay: String? = null
)
