/*
 * Carries a user's social-login "provider" key, null when the key is absent.
 */
package app.preferences

import com.google.gson.annotations.SerializedName

data class UserSocialLoginResponse(
        @field:SerializedName("provider") val provider: String? = null
)
