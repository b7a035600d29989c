/*
 * Shows a Wear OS loading screen as one top-aligned, horizontally centred column. A card with
 * centred loading text comes first, then a fixed 50 dp gap, then the MovingBus component. The
 * caller's modifier applies only to the outer column, so any size or padding it sets frames the
 * whole screen.
 */
package com.`is`.android.billetique.nfc.watch.ui.init.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.components.MovingBus
import com.`is`.android.billetique.nfc.watch.ui.commons.WatchCard

@Composable
fun WatchLoadingScreen(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WatchCard {
            Text(
                text = stringResource(id = R.string.stif_ticketing_w_loading_signing),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.overline.copy(
                    fontSize = 11.sp,
                    lineHeight = 14.sp,
                    letterSpacing = 0.07.sp
                )
            )
        }

        // This fixed gap does not scale with the screen, so on a small round watch it takes a
        // large share of the height.
        Spacer(Modifier.height(50.dp))

        MovingBus()
    }
}

/**
 * The preview renders on a small round Wear OS device, the tightest case for the fixed sizes
 * above.
 */
@Preview(device = Devices.WEAR_OS_SMALL_ROUND)
@Composable
fun WatchLoadingScreenPreview() {
    WatchLoadingScreen()
}
