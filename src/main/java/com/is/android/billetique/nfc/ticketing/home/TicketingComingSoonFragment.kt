/*
 * Shows a centred placeholder screen with an illustration, a title and a description stacked in
 * one column, plus an IDE preview of it. The outer Box fills the space it is given and centres its
 * child. The Column wraps its own height, so the whole stack sits in the middle vertically rather
 * than starting at the top.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R

@Composable
internal fun TicketingComingSoonScreen(modifier: Modifier = Modifier) {
    // The caller's modifier is applied to the outer Box, with fillMaxSize chained after it, so any
    // size or padding the parent passes affects the whole screen.
    Box(
        modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Because of wrapContentHeight the Column has no spare height, so Arrangement.Top has no
        // visible effect and the Box alone decides where the stack sits vertically.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacings.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription makes the illustration decorative, so accessibility
            // services skip it and read only the two texts.
            Image(
                painterResource(R.drawable.ticketing_comming_soon_illustration),
                contentDescription = null
            )
            // The gap between the illustration and the title is medium, while the gap between the
            // title and the description is small.
            Spacer(modifier = Modifier.height(MaterialTheme.spacings.medium))
            Text(
                stringResource(R.string.ticketing_comming_screen_title),
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(MaterialTheme.spacings.small))
            Text(
                stringResource(R.string.ticketing_comming_screen_description),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * The preview runs inside PreviewInstantTheme so the theme's typography and spacings apply when it
 * renders.
 */
@Preview
@Composable
fun TicketingComingSoonPreview() {
    PreviewInstantTheme {
        TicketingComingSoonScreen()
    }
}
