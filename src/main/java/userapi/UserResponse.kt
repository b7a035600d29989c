package userapi

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * connectId reads the JSON key IDConnect, unlike every other field, whose key matches its name.
 */
data class UserResponse (
    @SerializedName("identityDataVerified")
    val identityDataVerified: Boolean? = null,
    @SerializedName("accountReference")
    val accountReference: Int? = null,
    @SerializedName("IDConnect")
    val connectId: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("birthDate")
    val birthDate: Date? = null,
    @SerializedName("emailAddress")
    val emailAddress: String? = null,
    @SerializedName("address")
    val address: AddressResponse? = null,
    @SerializedName("lastModificationDate")
    val lastModificationDate: Date? = null,
    @SerializedName("isDead")
    val isDead: Boolean? = null,
    @SerializedName("consents")
    val consents: List<ConsentResponse>? = null,
    @SerializedName("emailAddressVerified")
    val emailAddressVerified: Boolean? = null,
    @SerializedName("mobileNumber")
    val mobileNumber: String? = null,
    @SerializedName("sigReference")
    val sigReference: String? = null,
)
