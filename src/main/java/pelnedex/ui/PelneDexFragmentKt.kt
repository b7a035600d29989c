/*
 * Private helpers attached to PelneDexFragment: one pushes the NLP onboarding screen, and one maps
 * an NlpPlace to the schedule Place model.
 */
package pelnedex.ui

import app.bottombar.NavigationController
import app.nlp.NlpPlace
import com.calberio.feature.pelnedex.ui.PelneDexFragment
import maps.Coordinates
import pelnedex.data.ItineraryMappers
import transit.schedule.Place

private fun PelneDexFragment.openOnBoarding() {
    NavigationController.navigateTo(findNavController(), NlpOnBoardingFragment())
}

private fun NlpPlace.toUiModel(): Place = Place(
    name = placeName,
    address = listOf(city, postalCode).joinToString(" "),
    latLng = Coordinates(latitude, longitude),
    id = placeId,
    idTransilien = inseeCode,
    type = ItineraryMappers.placeTypeToString(type),
    favoriteCategory = iconType?.let { ItineraryMappers.toFavoriteCategory(it) }
)
