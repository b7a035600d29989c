/*
 * Describes one profile entry of a media: its code and validity window, filled by Gson from
 * matching JSON keys.
 */
package app.contracts

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Each field stays null when its key is missing.
 */
data class PasseProfileResponse (
    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("startValidityDate")
    val startValidityDate: Date? = null,

    @SerializedName("expirationDate")
    val expirationDate: Date? = null
)
