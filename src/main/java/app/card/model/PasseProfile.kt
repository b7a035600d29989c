package app.card.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Represents a profile associated with a passe record on the card.
 *
 * @property code A numeric code representing the profile type or identifier.
 * @property startValidityDate The start date of the profile's validity.
 * @property expirationDate The expiration date of the profile's validity.
 */
data class PasseProfile(

    @SerializedName("code")
    val code: Int?,

    @SerializedName("startValidityDate")
    val startValidityDate: Date?,

    @SerializedName("expirationDate")
    val expirationDate: Date?
)
