/*
 * Registration body where email, names and password are required, while phone, birthdate, transit
 * passes and social-login details default to null.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class RegisterUserRequest(
     @SerializedName("email")
     var email: String,
     @SerializedName("phone")
     var phone: String? = null,
     @SerializedName("firstname")
     var firstname: String,
     @SerializedName("lastname")
     var lastname: String,
     @SerializedName("password")
     var password: String,
     @SerializedName("birthdate")
     var birthdate: String? = null,
     @SerializedName("transitPasses")
     var transitPasses: List<Any>? = null,
     @SerializedName("socialLogin")
     var socialLogin: SocialLogin? = null,
)
