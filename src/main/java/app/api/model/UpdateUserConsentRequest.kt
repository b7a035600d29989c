/*
 * Request body approving or declining one consent, identified by its label.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class UpdateUserConsentRequest(
    @SerializedName("label") val label: String,
    @SerializedName("isApproved") val isApproved: Boolean,
)
