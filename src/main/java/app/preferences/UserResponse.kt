/*
 * Models a user record decoded by Gson, with the rating, social-login and transit-pass pricing
 * types nested as objects. Each @field:SerializedName names the JSON key written onto that
 * property's backing field, so a Kotlin name can differ from its key, as when "lastname" lands in
 * lastName. Keys missing from the JSON leave properties at their defaults: null, zero, or the
 * EmptyLists.empty() list.
 */
package app.preferences

import app.util3.EmptyLists
import com.google.gson.annotations.SerializedName

/**
 * id defaults to 0 rather than null, so a missing id reads the same as an id of 0. transitPasses
 * is typed List<Any>, so Gson fills it with generic values such as maps, strings or numbers rather
 * than a model class.
 */
data class UserResponse(
        @field:SerializedName("id") val id: Long = 0,
        @field:SerializedName("lastname") val lastName: String? = null,
        @field:SerializedName("username") val username: String? = null,
        @field:SerializedName("alias") val alias: String? = null,
        @field:SerializedName("firstname") val firstName: String? = null,
        @field:SerializedName("birthdate") val birthDate: String? = null,
        @field:SerializedName("email") val email: String? = null,
        @field:SerializedName("internationalPhone") val internationalPhone: String? = null,
        @field:SerializedName("phone") val phone: String? = null,
        @field:SerializedName("imageUrl") val imageUrl: String? = null,
        @field:SerializedName("gender") val gender: String? = null,
        @field:SerializedName("address") val address: String? = null,
        @field:SerializedName("addressDetail") val addressDetail: String? = null,
        @field:SerializedName("postalCode") val postalCode: String? = null,
        @field:SerializedName("city") val city: String? = null,
        @field:SerializedName("country") val country: String? = null,
        @field:SerializedName("nationality") val nationality: String? = null,
        @field:SerializedName("authorities") val authorities: List<String> = EmptyLists.empty(),
        @field:SerializedName("transitPasses") val transitPasses: List<Any> = EmptyLists.empty(),
        @field:SerializedName("rating") val rating: UserRatingResponse? = null,
        @field:SerializedName("communityIds") val communityIds: List<String> = EmptyLists.empty(),
        @field:SerializedName("hasWallet") val hasWallet: Boolean? = null,
        @field:SerializedName("socialLogin") val socialLogin: UserSocialLoginResponse? = null,
        @field:SerializedName("transitPassesItineraryPricing") val transitPassesItineraryPricing: List<UserTransitPassesItineraryPricingResponse> = EmptyLists.empty()
)
