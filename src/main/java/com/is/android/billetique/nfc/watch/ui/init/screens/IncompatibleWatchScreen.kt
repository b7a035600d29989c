/*
 * Shows a full-height screen telling the user the watch is incompatible, with one button whose
 * press is passed up through onClick. IncompatibleWatchScreen paints the window background and
 * stacks the toolbar extension and the card in a Box, so the card overlaps the toolbar area. It
 * forwards onClick unchanged to the private card. The card centers an error watch icon, a title, a
 * description and the button in a padded column. No state is held, and all text comes from string
 * resources.
 */
package com.`is`.android.billetique.nfc.watch.ui.init.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.components.ToolbarExtension
import com.`is`.android.billetique.nfc.watch.ui.commons.IconStatus
import com.`is`.android.billetique.nfc.watch.ui.commons.PrimaryButton
import com.`is`.android.billetique.nfc.watch.ui.commons.WatchIconStatus

@Composable
fun IncompatibleWatchScreen(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(colorResource(id = R.color.ticketing_window_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Box draws children in declaration order, both anchored top-start, so the card is drawn
        // over ToolbarExtension; swapping them would put the toolbar over the card.
        Box(contentAlignment = Alignment.TopStart) {
            ToolbarExtension()
            // The same 10 dp goes on start, top and end only; there is no bottom padding because
            // the card wraps its own height.
            val padding = 10.dp
            IncompatibleWatchCard(
                onClick = onClick,
                modifier = Modifier
                    .padding(
                        start = padding,
                        top = padding,
                        end = padding
                    )
                    .fillMaxWidth()
            )
        }
    }
}

@Composable
private fun IncompatibleWatchCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // wrapContentHeight keeps the card only as tall as its column instead of stretching to the
    // parent's height.
    Card(
        modifier = modifier.wrapContentHeight(),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WatchIconStatus(
                modifier = Modifier.padding(top = 20.dp),
                status = IconStatus.ERROR
            )
            // The 20 dp side padding adds to the column's 20 dp, so title and description text sit
            // 40 dp in from the card edges.
            Text(
                text = stringResource(R.string.incompatible_watch_card_title),
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp
                ),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Text(
                text = stringResource(R.string.incompatible_watch_card_description),
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp
                ),
                textAlign = TextAlign.Center
            )
            // Arguments are positional: label resource, modifier, then click handler, which is the
            // same lambda the screen received; the 40 dp top gap separates the button from the
            // description.
            PrimaryButton(
                R.string.ticketing_button_ok,
                Modifier.padding(top = 40.dp, bottom = 20.dp),
                onClick
            )
        }
    }
}
