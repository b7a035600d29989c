/*
 * Gson-mapped record of one consent type and whether the user approved it.
 */
package app.userinfo

import app.userinfo2.ConsentType
import com.google.gson.annotations.SerializedName

data class UserConsentEntity(
    @SerializedName("type") val type: ConsentType,
    @SerializedName("isApproved") val isApproved: Boolean,
)
