/*
 * Quantity bounds and increment, read from the JSON keys max, min and step.
 */
package app.offer

import com.google.gson.annotations.SerializedName

data class OfferCounter(
    @SerializedName("max") val max: Int,
    @SerializedName("min") val min: Int,
    @SerializedName("step") val step: Int
)
