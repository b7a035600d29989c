package app.nlp

/**
 * Data class for a place chosen by the user.
 *
 * @param placeId is the id of the place.
 * @param placeName is the name of the place.
 * @param latitude is the latitude of the place coordinates.
 * @param longitude is the longitude of the place coordinates.
 * @param type is the place type {@link PlaceType}.
 * @param inseeCode is the insee number of the place.
 * @param city is the name of the area where the place is located.
 * @param postalCode is the postal code of the area where the place is located.
 * @param iconType the type of icon to display next to the place in the text input.
 */
data class NlpPlace(
    val placeId: String,
    val placeName: String,
    val latitude: Double,
    val longitude: Double,
    val type: PlaceType,
    val inseeCode: String?,
    val city: String?,
    val postalCode: String?,
    val iconType: FavoriteCategory?
)
