/*
 * Lays out a horizontal row of facility icons for a transport line, in a fixed order: bike on
 * board, wheelchair access, audio information, then visual information. Each icon appears only
 * when the facility data indicates it, and none carries a content description.
 */
package com.app.idfm.disruptions.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.calberio.instantbase.model.line.LineMobilityfacility
import com.`is`.android.R

@Composable
fun MobilityFacilitiesIcons(
    mobilityFacilities: LineMobilityfacility,
    modifier: Modifier = Modifier,
    hideNoInfo: Boolean = false,
) = Row(modifier, Arrangement.Start, Alignment.Top) {
    if (mobilityFacilities.isBikeOnBoardAvailable) Icon(painter = painterResource(id = R.drawable.ic_bike_on_board), contentDescription = null)

    // A null or empty wheelchair value shows no wheelchair icon at all.
    mobilityFacilities.suitableforwheelchairs?.takeIf { it.isNotEmpty() }?.let { suitableforwheelchairs ->
        val iconRes = remember(suitableforwheelchairs, hideNoInfo) {
            when (suitableforwheelchairs) {
                "AVAILABLE" -> R.drawable.ic_route_wheelchair
                "AVAILABLE_W_RAMP" -> R.drawable.ic_route_wheelchair_with_ramp
                "NO_INFO" -> if (hideNoInfo) null else R.drawable.ic_route_wheelchair_partial
                else -> null
            }
        }
        iconRes?.let { Icon(painter = painterResource(id = it), contentDescription = null) }
    }

    if (mobilityFacilities.hasAudioInformation()) Icon(painter = painterResource(id = R.drawable.ic_route_sound), contentDescription = null)

    if (mobilityFacilities.hasVisualInformation()) Icon(painter = painterResource(id = R.drawable.ic_route_visual), contentDescription = null)
}
