package app.map.constants

import resources.R

/**
 * The guidance map's icons: the user location markers, the step directions, and the map buttons
 * (2D/3D rendering, rotation, centring on the journey) that each camera mode shows.
 */
object MapConstants {
    val arrowMarkerIcon = R.drawable.ic_nav_arrow
    val baseMarkerIcon = R.drawable.ic_user_position
    val centerJourneyIcon = R.drawable.ic_roadmap_map
    val stepForwardIcon = R.drawable.ic_arrow_up
    val stepLeftIcon = R.drawable.ic_arrow_left
    val stepRightIcon = R.drawable.ic_arrow_right

    val OPTION_2D = R.drawable.ic_map_2d
    val OPTION_3D = R.drawable.ic_map_3d
    val SECONDARY_OPTION = R.drawable.ic_map_compass
    val CENTER_JOURNEY_OPTION = R.drawable.ic_center_location
}
