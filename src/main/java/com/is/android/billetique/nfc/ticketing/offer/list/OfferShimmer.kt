/*
 * Draws a loading skeleton for one offer row: a round image spot on the left and a column of bars
 * standing in for the title, price, subtitle and zones. Each block is an empty Surface or Row
 * whose size comes from fixed heights and Row weights, with shimmerPlaceHolder applied last to
 * that sized area. The variant argument only changes the subtitle row, so callers can mix layouts
 * in a list. The preview stacks eight rows of variant 1.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.shimmerPlaceHolder

/**
 * The variant selects the subtitle layout: 0, 1 or 2. Any other value matches no branch, so the
 * subtitle row has no children and adds no height.
 */
@Composable
internal fun OfferShimmer(variant: Int = 0, modifier: Modifier = Modifier) {
    // The 8dp padding goes around the whole row, and 12dp separates the 48dp image from the info
    // column, which takes all remaining width through weight 1f.
    Row(
        modifier = modifier.padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Image
        Surface(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .shimmerPlaceHolder()
        ) {}

        // Info
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Title & Price
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // With weight 1f this bar takes whatever width is left after the fixed 56dp price
                // bar and the 12dp gap.
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .height(20.dp)
                        .shimmerPlaceHolder()
                ) {}

                Surface(
                    modifier = Modifier
                        .width(56.dp)
                        .height(20.dp)
                        .shimmerPlaceHolder()
                ) {}
            }

            // Subtitle & Zones
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Subtitle
                when(variant) {
                    // Two 0.6 bars and two 1.0 spacers share the width left after three 12dp gaps.
                    // The weights total 3.2, so each bar gets 0.6/3.2, about 19 percent, leaving
                    // short bars with empty space after each.
                    0 -> {
                        Surface(
                            modifier = Modifier
                                .weight(.6f)
                                .height(20.dp)
                                .shimmerPlaceHolder()
                        ) {}

                        // The spacer also counts as a Row child, so spacedBy adds a 12dp gap on
                        // each side of it.
                        Spacer(Modifier.weight(1f))

                        Surface(
                            modifier = Modifier
                                .weight(.6f)
                                .height(20.dp)
                                .shimmerPlaceHolder()
                        ) {}

                        Spacer(Modifier.weight(1f))
                    }

                    // Three equal 0.3 weights split the width evenly into thirds after the two
                    // 12dp gaps.
                    1 -> {
                        Surface(
                            modifier = Modifier
                                .weight(.3f)
                                .height(20.dp)
                                .shimmerPlaceHolder()
                        ) {}

                        Surface(
                            modifier = Modifier
                                .weight(.3f)
                                .height(20.dp)
                                .shimmerPlaceHolder()
                        ) {}

                        Surface(
                            modifier = Modifier
                                .weight(.3f)
                                .height(20.dp)
                                .shimmerPlaceHolder()
                        ) {}
                    }

                    // The only child here, so fillMaxWidth makes it span the whole row as one long
                    // bar.
                    2 -> {
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(20.dp)
                                .shimmerPlaceHolder()
                        ) {}
                    }
                }
            }

            // Zones
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(28.dp)
                    .shimmerPlaceHolder(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

            }
        }
    }
}

/**
 * This preview is only for the design tool, and it shows variant 1 alone.
 */
@Preview
@Composable
private fun ShimmerPreview() {
    PreviewInstantTheme {
        Column {
            // Repeating the row eight times shows how the rows look stacked as a loading list.
            repeat(8) {
                OfferShimmer(1)
            }
        }
    }
}
