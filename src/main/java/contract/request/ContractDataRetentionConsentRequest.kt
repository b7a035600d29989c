/*
 * Holds one string that Gson serializes under the key dataRetentionDurationConsent.
 */
package contract.request

import com.google.gson.annotations.SerializedName

data class ContractDataRetentionConsentRequest(
        @SerializedName("dataRetentionDurationConsent") private var dataRetentionDurationConsent: String
)
