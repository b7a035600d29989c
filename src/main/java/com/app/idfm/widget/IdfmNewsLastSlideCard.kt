/*
 * Builds a full-width card that stacks a cropped banner image, a caption-styled description and a
 * full-width outlined button. The card holds no state, and tapping the button only calls the
 * caller's onClick. All spacing comes from the theme's medium spacing.
 */
package com.app.idfm.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.util.spacings

/**
 * Only the button reacts to taps, by calling onClick; the card and the image are not clickable
 * themselves.
 */
@Composable
fun IdfmNewsLastSlideCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so its own size or padding rules apply
    // before the card adds its bottom spacing and fills the width.
    Card(
        modifier = modifier
            .padding(bottom = MaterialTheme.spacings.medium)
            .fillMaxWidth()
    ) {
        // The children pad only their start, top and end sides, so this bottom padding is what
        // keeps the button off the card's lower edge.
        Column(
            modifier = Modifier.padding(bottom = MaterialTheme.spacings.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null contentDescription marks the image as decorative for accessibility services.
            // The height is capped at 110dp, and Crop fills the width and trims the overflow
            // instead of letterboxing.
            Image(
                painter = painterResource(id = com.app.idfm.R.drawable.news_last_slide_image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 110.dp),
                contentScale = ContentScale.Crop
            )
            Text(
                text = stringResource(id = com.app.idfm.R.string.show_all_news_description),
                style = MaterialTheme.typography.caption,
                modifier = Modifier.padding(
                    start = MaterialTheme.spacings.medium,
                    top = MaterialTheme.spacings.medium,
                    end = MaterialTheme.spacings.medium
                )
            )
            // The border keeps the default outlined width and shape and swaps only the brush for
            // the secondary-action stroke colour.
            OutlinedButton(
                onClick = onClick,
                modifier = Modifier
                    .padding(
                        start = MaterialTheme.spacings.medium,
                        top = MaterialTheme.spacings.medium,
                        end = MaterialTheme.spacings.medium
                    )
                    .fillMaxWidth(),
                border = ButtonDefaults.outlinedBorder.copy(
                    brush = SolidColor(colorResource(id = com.calberio.design.R.color.secondary_action_stroke_color))
                )
            ) {
                Text(
                    text = stringResource(id = com.app.idfm.R.string.show_all_news),
                )
            }
        }
    }
}
