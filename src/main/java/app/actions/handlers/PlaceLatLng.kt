package app.actions.handlers

import maps.LatLng
import transit.schedule.Place

/**
 * The place's position for an outside navigation app, or null when the place has none: a place
 * without coordinates is given as 0,0.
 */
internal fun Place.transitLatLngOrNull(): LatLng? =
    latLng.takeUnless { it.latitude == 0.0 && it.longitude == 0.0 }
