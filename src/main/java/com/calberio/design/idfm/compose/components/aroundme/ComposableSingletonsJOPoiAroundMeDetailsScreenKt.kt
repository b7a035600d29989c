/*
 * Defines a preview lambda that renders JOPoiAroundMeDetailsScreen with a fixed point of interest
 * and placeholder arguments, so the screen can be shown without loading real place data.
 */
package com.calberio.design.idfm.compose.components.aroundme

import androidx.compose.runtime.Composable
import com.calberio.design.R
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.PointOfInterestSubCategory

/**
 * The sample place sits at 0,0, uses the same sport-site category twice, and carries one olympic
 * sport, one paralympic sport and a map file; it is followed by a flag, two color resources and
 * three no-op callbacks.
 */
internal val jOPoiAroundMeDetailsScreenPreview: @Composable () -> Unit = {
    JOPoiAroundMeDetailsScreen(
        Place.PointOfInterest(
            "POI:BCY",
            null,
            LatLng(0.0, 0.0),
            null,
            "Arena Bercy",
            emptyList(),
            "Test Description",
            null,
            Place.PointOfInterest.Category(PointOfInterestSubCategory.JO2024_SITE, "JO 2024"),
            Place.PointOfInterest.Category(PointOfInterestSubCategory.JO2024_SITE, "JO 2024"),
            null,
            null,
            true,
            mapFile = Place.PointOfInterest.MapFile("google.fr", 300, "Plan"),
            olympicSports = listOf(Place.PointOfInterest.Sport("NATATION", "Natation")),
            paralympicSports = listOf(Place.PointOfInterest.Sport("FOOTBALL", "Football")),
        ),
        true,
        R.color.networkPrimaryColor,
        R.color.white,
        {},
        {},
        {},
    )
}
