/*
 * Request body for updating a user profile. Every field is nullable, so with Gson's defaults only
 * the non-null fields are serialized. The JSON names come from SerializedName, not from property
 * names such as firstname.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class IdfmUpdateUserRequest(
    @SerializedName("title") val title: String? = null,
    @SerializedName("firstName") val firstname: String? = null,
    @SerializedName("lastName") val lastname: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("birthDate") val birthdate: String? = null,
    @SerializedName("mobileNumber") val mobileNumber: String? = null,
    @SerializedName("address") val address: AddressRequest? = null,
    @SerializedName("preferences") val preferences: IdfmPreferencesRequest? = null,
)
