/*
 * Gson-mapped mobility account payload. Every field defaults to null when absent, so toUserProfile
 * decides which fields are required. That mapper does not read subscriptionId.
 */
package account

import app.subscription.PostalAddress
import com.google.gson.annotations.SerializedName

data class MobilityAccountResponse(
    @SerializedName("birthDate")
    val birthDate: String? = null,
    @SerializedName("emailAddress")
    val emailAddress: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("mobileNumber")
    val mobileNumber: String? = null,
    @SerializedName("address")
    val address: PostalAddress? = null,
    @SerializedName("subscriptionId")
    val subscriptionId: Int? = null,
    @SerializedName("title")
    val title: String? = null,
)
