package app.guidance2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * @property showDepartureIcon True to display the icon in the marker on the departure stop in the journey (Default: true)
 * @property lowAccuracyCircleOptions The style applied to the low accuracy circle in low accuracy cases
 * @property arrowMarkerOptions The style applied to the user location marker
 * @property baseMarkerOptions The style applied by default to a marker without specific style.
 * @property recalculate [GuidanceRecalculation] options to provide distances updates, or `null` to deactivate it.
 * @property centerJourneyIcon The icon to pass in the marker displayed at the center of the journey
 * @property stepDirectionPadding The padding to apply in the [currentInstructionBackground] according to the current step of the walking journey.
 * @property currentInstructionBackground The background to apply to the container displaying the current instruction in the guidance
 * @property followingUser2DZoomLevel The zoom level to apply on start for 2D user following
 * @property followingUser3DZoomLevel The zoom level to apply on start for 3D user following
 */
data class GuidanceOptions(
    val showDepartureIcon: Boolean = true,
    val lowAccuracyCircleOptions: GuidanceCircleOptions,
    val arrowMarkerOptions: GuidanceMarkerOptions,
    val baseMarkerOptions: GuidanceMarkerOptions,
    val recalculate: GuidanceRecalculation? = null,
    @get:DrawableRes val centerJourneyIcon: Int,
    val stepDirectionPainter: @Composable (GuidanceWalkingStep) -> Painter?,
    val stepDirectionPadding: @Composable (GuidanceWalkingStep) -> PaddingValues,
    val currentInstructionBackground: Color?,
    val followingUser2DZoomLevel: Float = 17f,
    val followingUser3DZoomLevel: Float = 17.2f,
)
