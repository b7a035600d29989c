/*
 * Holds optional user profile fields that Gson reads from the annotated JSON keys; any absent key
 * stays null.
 */
package app.preferences

import com.google.gson.annotations.SerializedName

data class Attributes(
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("birthdate") val birthdate: String? = null,
)
