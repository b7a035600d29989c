/*
 * Shows a message inside a card, laid out in a row after a fixed info icon and an optional second
 * icon, with the card merged into one accessibility element. Two previews render the variants with
 * and without the extra icon.
 */
package com.calberio.design.idfm.compose.components.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.R

@Composable
fun EmptyStateView(
    message: String,
    modifier: Modifier = Modifier,
    @DrawableRes infoIconRes: Int = R.drawable.ticketing_info_mask,
    @DrawableRes iconResId: Int? = null
) {
    // The whole card is read as a single accessibility element
    AppCard(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both images pass a null description, so the merged element is announced by the
            // message text alone.
            Image(
                painter = painterResource(infoIconRes),
                contentDescription = null
            )

            // A null iconResId draws no second image; when one is given, its end padding puts the
            // medium spacing between it and the text.
            iconResId?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.padding(end = MaterialTheme.spacings.medium)
                )
            }

            // Weight 1f gives the text all width left after the icons, so a long message wraps
            // instead of squeezing them; padding adds medium spacing above, below and at the end.
            Text(
                text = message,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = MaterialTheme.spacings.medium)
                    .padding(end = MaterialTheme.spacings.medium),
                style = MaterialTheme.typography.body1
            )
        }
    }
}

@Preview("EmptyStateView")
@Composable
fun EmptyStateViewPreview() {
    PreviewInstantTheme {
        // Default arguments, so only the info icon appears.
        EmptyStateView(message = "No trips available")
    }
}

@Preview("EmptyStateView")
@Composable
fun EmptyStateWarningViewPreview() {
    PreviewInstantTheme {
        // Adds the warning image as the second icon beside the info icon.
        EmptyStateView(message = "Things went wrong", iconResId = R.drawable.ticketing_warning)
    }
}
