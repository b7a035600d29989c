/*
 * Shows a full-height screen telling the user that configuration continues on the watch, with one
 * confirmation button. The public screen paints the window background and puts the toolbar and a
 * padded card in a Box. The private card stacks an icon, a centered message and the button
 * vertically. The caller's onClick passes straight through to the button, so the screen keeps no
 * state of its own.
 */
package com.`is`.android.billetique.nfc.watch.ui.init.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.components.ToolbarExtension
import com.`is`.android.billetique.nfc.watch.ui.commons.PrimaryButton
import com.`is`.android.billetique.nfc.watch.ui.commons.WatchIconStatus

@Composable
fun ConfigurationOnWatchScreen(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(
                colorResource(id = R.color.ticketing_window_background)
            )
    ) {
        // Box draws its children on top of one another at the top start, so the card overlaps the
        // toolbar drawn first instead of sitting below it.
        Box {
            ToolbarExtension()

            ConfigurationOnWatchCard(
                onClick = onClick,
                modifier = Modifier
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
                    .fillMaxWidth()
            )
        }
    }
}

@Composable
private fun ConfigurationOnWatchCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // wrapContentHeight sizes the card to its contents, while the width comes from the
    // fillMaxWidth passed in by the caller.
    Card(
        modifier = modifier.wrapContentHeight(),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WatchIconStatus(modifier = Modifier.padding(top = 20.dp))

            // This 20dp side padding adds to the column's own 20dp, so the centered message sits
            // 40dp from each card edge.
            Text(
                text = stringResource(R.string.configuration_on_watch),
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                textAlign = TextAlign.Center
            )

            // The first argument is the label's string resource id, and the button is the only
            // place the user's action leaves this screen.
            PrimaryButton(
                R.string.ticketing_button_ok,
                modifier = Modifier.padding(top = 40.dp, bottom = 20.dp),
                onClick = onClick
            )
        }
    }
}
