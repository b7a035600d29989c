/*
 * Lists the choices a journey options screen can show: a titled section header, transport mode,
 * sort order, walking speed, walk-more and accessibility toggles, and a bike level picked from a
 * list.
 */
package app.route.domain

import app.extra.TripPlace
import app.itinerary.SortOrder
import app.listitems.ModeOption

sealed class JourneyOption {

    data class Header2(val titleRes: Int) : JourneyOption()

    data class Mode(val mode: ModeOption) : JourneyOption()

    data class Sort(val selected: SortOrder) : JourneyOption()

    data class WalkSpeed(val selected: Int) : JourneyOption()

    data class WalkMore(val selected: Boolean) : JourneyOption()
    data class Accessible(val selected: Boolean) : JourneyOption()

    data class BikeLevel(val levels: List<TripPlace>, val selected: TripPlace) : JourneyOption()

}
