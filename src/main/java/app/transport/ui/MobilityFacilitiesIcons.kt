/*
 * Draws a vertically centred row of icons for a line's mobility facilities. Up to four icons
 * appear in fixed order: citylab marker, an accessibility icon picked from rampStatus, open data
 * bikes and redis pedelecs, each gated by its own check. excludeNoInfo hides only the
 * no-information accessibility icon.
 */
package app.transport.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.line2.MobilityFacilities
import app.resources4.DrawableIds
import app.resources6.StringIds2

@Composable
fun MobilityFacilitiesIcons(
    mobilityFacilities: MobilityFacilities,
    modifier: Modifier = Modifier,
    excludeNoInfo: Boolean = false,
) {

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {

        // The citylab icon has a null content description and is drawn before any other icon.
        if (mobilityFacilities.isCityLabRegion()) {

            Icon(
                painter = painterResource(id = DrawableIds.ic_citylab),
                contentDescription = null,
            )
        }

        val accessibilityStatus = mobilityFacilities.rampStatus
        // A null or empty rampStatus skips the accessibility icon entirely; any other value is
        // looked up below.
        if (!accessibilityStatus.isNullOrEmpty()) {

            // Recomputed when the accessibility value or excludeNoInfo changes; unrecognised values
            // map to null and draw nothing.
            val icon = remember(mobilityFacilities.rampStatus, excludeNoInfo) {
                when (mobilityFacilities.rampStatus) {
                    "AVAILABLE" -> DrawableIds.ic_bitv_full_accessible
                    "AVAILABLE_W_RAMP" -> DrawableIds.ic_bitv_partial_accessible
                    "NO_INFO" -> if (!excludeNoInfo) DrawableIds.ic_bitv_no_info else null
                    else -> null
                }
            }

            // Keyed only on rampStatus, so excludeNoInfo never changes it; NO_INFO gets no
            // description, so with excludeNoInfo false it draws ic_bitv_no_info with a null
            // content description, and with true it draws nothing.
            val description = remember(mobilityFacilities.rampStatus) {
                when (mobilityFacilities.rampStatus) {
                    "AVAILABLE" -> StringIds2.line_legend_accessibility_available
                    "AVAILABLE_W_RAMP" -> StringIds2.line_legend_accessibility_available_with_ramp
                    else -> null
                }
            }

            val contentDescription = if (description == null) null else stringResource(id = description)

            if (icon != null) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = contentDescription,
                )
            }
        }

        // Shown whenever hasAccessibilityInfo() is true, regardless of rampStatus, with the open
        // data bikes legend as its description.
        if (mobilityFacilities.hasAccessibilityInfo()) {
            Icon(
                painter = painterResource(id = DrawableIds.ic_open_data_bikes_s_line),
                contentDescription = stringResource(id = StringIds2.line_legend_open_databikes),
            )
        }

        if (mobilityFacilities.hasRedisPedelecs()) {
            Icon(
                painter = painterResource(id = DrawableIds.ic_redis_pedelecs_s_line),
                contentDescription = stringResource(id = StringIds2.line_legend_rediss_pedelecs),
            )
        }
    }
}
