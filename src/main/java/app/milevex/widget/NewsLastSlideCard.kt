/*
 * Draws the carousel's closing card: a banner image, a title and a full-width outlined button
 * whose click calls onClick. The caller's modifier comes before the Surface's own bottom padding.
 * Size and height constraints given by the caller therefore apply to the whole card, padding
 * included. A size listener passed in also reports that padded size.
 */
package app.milevex.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as resolve
import app.resources.R
import app.design.R as DesignR

/**
 * onClick is only wired to the button, so a tap elsewhere on the card does nothing.
 */
@Composable
fun IdfmNewsLastSlideCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This bottom padding lies outside the Surface's background, leaving a gap beneath the card.
    Surface(
        modifier = modifier
            .padding(bottom = Spacing.regular.resolve())
            .fillMaxWidth()
    ) {
        // Unlike the Surface's padding, this padding lies inside the Surface, so the space below
        // the button takes the Surface's background.
        Column(
            modifier = Modifier
                .padding(bottom = Spacing.regular.resolve())
        ) {
            // The image spans the full width and is capped at 110dp tall. Crop scales it to fill
            // that box and trims whatever overflows. A null contentDescription marks it as
            // decorative.
            Image(
                painter = painterResource(R.drawable.news_last_slide),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 110.dp),
            )
            // The title has no bottom padding; the gap below it comes from the button's top
            // padding.
            Text(
                text = stringResource(R.string.news_last_slide_title),
                style = MaterialTheme.typography.h6,
                modifier = Modifier
                    .padding(
                        top = Spacing.regular.resolve(),
                        start = Spacing.regular.resolve(),
                        end = Spacing.regular.resolve()
                    ),
            )
            // The copied border keeps the default width and replaces only the brush with a solid
            // color from the design resources.
            OutlinedButton(
                onClick = onClick,
                modifier = Modifier
                    .padding(
                        top = Spacing.regular.resolve(),
                        start = Spacing.regular.resolve(),
                        end = Spacing.regular.resolve()
                    )
                    .fillMaxWidth(),
                border = ButtonDefaults.outlinedBorder.copy(
                    brush = SolidColor(colorResource(DesignR.color.outlined_button_border))
                ),
            ) {
                // The button shows only this arrow icon and no text.
                Icon(
                    imageVector = Icons.Filled.ArrowForward,
                    contentDescription = null,
                )
            }
        }
    }
}
