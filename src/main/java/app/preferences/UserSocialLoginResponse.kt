package app.preferences

import n00.SerializedName

/**
 * provider is nullable and defaults to null when no value is given.
 */
data class UserSocialLoginResponse(
        @field:SerializedName("provider") val provider: String? = null
)
