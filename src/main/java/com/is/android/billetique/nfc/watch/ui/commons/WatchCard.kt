/*
 * Wraps caller content in a TicketingCard, placing a fixed watch image above it in a top-aligned,
 * horizontally centred column. The column and the image each add vertical padding of the theme's
 * medium spacing.
 */
package com.`is`.android.billetique.nfc.watch.ui.commons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.ticketing.common.TicketingCard

@Composable
fun WatchCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Only the caller's modifier reaches the card; the inner column starts from a fresh Modifier.
    TicketingCard(modifier) {
        Column(
            modifier = Modifier.padding(vertical = MaterialTheme.spacings.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null contentDescription marks the image as decorative, so accessibility services
            // don't announce it.
            Image(
                painter = painterResource(R.drawable.stif_ticketing_ic_watch),
                contentDescription = null,
                modifier = Modifier.padding(vertical = MaterialTheme.spacings.medium)
            )

            // The content is drawn after the image, so it always sits beneath it, centred
            // horizontally.
            content()
        }
    }
}
