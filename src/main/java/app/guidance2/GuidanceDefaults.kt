/*
 * Builds the default guidance styling inside composition. Circle colors come from color tokens,
 * the arrow and base markers are sized from 50 dp converted to pixels, and step icons are chosen
 * by step direction. options() passes the two step functions below as lambdas, so the
 * GuidanceOptions it returns calls them for each step.
 */
package app.guidance2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.icons2.ColorTokens
import app.map.constants.MapConstants
import app.mapping.table.invoke

object GuidanceDefaults {

    /**
     * Must be called from composition because it reads LocalDensity.current. Marker size follows
     * screen density, e.g. 50 dp at density 3 gives 150 px, and the arrow's zIndex of 3.5 draws it
     * above the base marker at 3.
     */
    @Composable
    fun options(): GuidanceOptions =
        GuidanceOptions(
            lowAccuracyCircleOptions = GuidanceCircleOptions(
                fillColor = ColorTokens.primary20(),
                strokeColor = ColorTokens.primary(),
            ),
            arrowMarkerOptions =
                GuidanceMarkerOptions(
                    iconRes = MapConstants.arrowMarkerIcon,
                    size = with(LocalDensity.current) { 50.dp.toPx().toInt() },
                    zIndex = 3.5f,
                ),
            baseMarkerOptions =
                GuidanceMarkerOptions(
                    iconRes = MapConstants.baseMarkerIcon,
                    size = with(LocalDensity.current) { 50.dp.toPx().toInt() },
                    zIndex = 3f,
                ),
            centerJourneyIcon = MapConstants.centerJourneyIcon,
            stepDirectionPainter = { idfmStepDirectionPainter(it) },
            stepDirectionPadding = { idfmStepDirectionPadding(it) },
            currentInstructionBackground = null,
        )

    /**
     * Only forward, left and right have an icon; every other direction yields null, so callers
     * must cope with no icon.
     */
    @Composable
    fun idfmStepDirectionPainter(step: GuidanceWalkingStep): Painter? =
        when (step.direction) {
            LineDirection.FORWARD -> painterResource(MapConstants.stepForwardIcon)
            LineDirection.LEFT -> painterResource(MapConstants.stepLeftIcon)
            LineDirection.RIGHT -> painterResource(MapConstants.stepRightIcon)
            else -> null
        }

    /**
     * Both branches return empty padding, so every direction, listed or not, currently gets zero
     * padding.
     */
    @Composable
    fun idfmStepDirectionPadding(step: GuidanceWalkingStep): PaddingValues =
        when (step.direction) {
            LineDirection.FORWARD, LineDirection.LEFT, LineDirection.RIGHT,
            LineDirection.GET_OFF, LineDirection.DISPLAY_MODE -> PaddingValues()
            else -> PaddingValues()
        }
}
