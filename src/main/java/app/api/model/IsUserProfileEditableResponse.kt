/*
 * Response flag telling whether the profile can be edited; false if unset.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class IsUserProfileEditableResponse(
    @SerializedName("isEditable") var isEditable: Boolean = false,
)
