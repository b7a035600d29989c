/*
 * Gson model pairing a note code with its description text.
 */
package app.fare

import com.google.gson.annotations.SerializedName

data class Notes(
    @SerializedName("code") val code: String,
    @SerializedName("description") val description: String
)
