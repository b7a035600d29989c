/*
 * Draws a watch icon with a status badge on top of it. The badge is a success mark when success is
 * true and a red alert icon otherwise. Both images are decorative and have a null content
 * description, so accessibility services skip them.
 */
package com.`is`.android.billetique.nfc.watch.ui.init.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R

@Composable
fun WatchSuccessComponent(success: Boolean) {
    // Both children are centred on the same point, and the later child draws over the earlier one.
    Box(modifier = Modifier.padding(vertical = MaterialTheme.spacings.medium), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(R.drawable.stif_ticketing_ic_watch),
            contentDescription = null,
        )
        Image(
            painter = painterResource(if (success) R.drawable.stif_sav_ic_success else R.drawable.stif_ticketing_ic_red_alert),
            contentDescription = null,
            modifier = Modifier.padding(start = 50.dp, bottom = 50.dp)
        )
    }
}

@Preview(device = Devices.WEAR_OS_SMALL_ROUND)
@Composable
private fun PreviewWatchSuccessComponent() {
    // Only the failure variant, with the red alert badge, is previewed.
    WatchSuccessComponent(success = false)
}
