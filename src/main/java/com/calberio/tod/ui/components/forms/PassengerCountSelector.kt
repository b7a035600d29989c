/*
 * Draws a rounded grey row with a passenger icon and a quantity stepper for picking a passenger
 * count. It keeps no state: the caller owns the count, gets each proposed value through
 * onQuantityUpdate, and must pass it back as passengers for the display to change.
 */
package com.calberio.tod.ui.components.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.common.QuantitySelectorItem
import com.calberio.design.compose.ui.PreviewInstantTheme
import app.textstyles.instantColors
import com.calberio.tod.R

@Composable
fun PassengerCountSelector(
    passengers: Int,
    max: Int,
    modifier: Modifier = Modifier,
    onQuantityUpdate: (Int) -> Unit,
) {
    Surface(
        modifier = modifier.defaultMinSize(minHeight = 56.dp),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.instantColors.greySurface,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null contentDescription, accessibility services treat the icon as decorative.
            Icon(
                painterResource(R.drawable.ic_passengers),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colors.primary,
            )

            // Each step sends passengers plus or minus one straight to the caller, so at
            // passengers 3 a decrement reports 2. Nothing here clamps the value; staying between 1
            // and max depends on the bounds given to QuantitySelectorItem or on the caller.
            QuantitySelectorItem(
                quantity = passengers,
                onQuantityDecrement = { onQuantityUpdate(passengers - 1) },
                maxAvailable = max,
                minAvailable = 1,
                buttonSize = 22.dp,
                displayAvailableCount = false,
                onQuantityIncrement = { onQuantityUpdate(passengers + 1) },
            )
        }
    }
}

@Preview
@Composable
private fun PassengerCountSelectorPreview() {
    PreviewInstantTheme {
        // Because passengers equals max, the preview shows the stepper at its upper bound, and the
        // empty callback keeps the count fixed.
        PassengerCountSelector(
            passengers = 4,
            max = 4,
            onQuantityUpdate = { },
        )
    }
}
