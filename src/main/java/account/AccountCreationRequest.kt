/*
 * Gson request body for account creation. Property civility is serialized under the JSON key
 * "title", while every other property keeps its own name as the key.
 */
package account

import com.google.gson.annotations.SerializedName

data class AccountCreationRequest(
    @SerializedName("title")
    var civility: String,
    @SerializedName("lastName")
    var lastName: String,
    @SerializedName("firstName")
    var firstName: String,
    @SerializedName("birthDate")
    var birthDate: String,
    @SerializedName("emailAddress")
    var emailAddress: String,
    @SerializedName("usageConsent")
    var usageConsent: Boolean,
)
