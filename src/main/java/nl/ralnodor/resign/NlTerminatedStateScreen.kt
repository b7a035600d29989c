/*
 * Draws a fixed terminated-state card with an icon, a centred title, a message on a tinted
 * full-width band, a label and value row, and a confirm button. Every string comes from resources,
 * so the screen takes no data and reports back only through onConfirm. The Column centres its
 * children horizontally, but the band and the row fill the full width, so only the icon, title and
 * button appear centred.
 */
package nl.ralnodor.resign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources3.ResourceIds2
import app.resources4.ColorIds
import app.resources4.Drawables
import design.compose.common.AppCard as CardItem
import app.resources4.DimenIds as Dimens
import app.ui.button.PrimaryButton
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing as resolveDp

@Composable
fun NlTerminatedStateScreen(
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Screen padding is applied before wrapContentHeight, so the card is only as tall as its
    // content inside that padding.
    CardItem(
        modifier = modifier.padding(resolveDp(SpacingTokens.screenPadding)).wrapContentHeight(),
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            val iconSize = dimensionResource(id = Dimens.terminatedIconSize)
            // The height is fixed at iconSize but the width is only a minimum, so a wider drawable
            // can grow sideways. A null contentDescription marks the image as decorative for
            // accessibility.
            Image(
                modifier = Modifier
                    .padding(top = resolveDp(SpacingTokens.medium))
                    .height(iconSize)
                    .widthIn(min = iconSize),
                painter = painterResource(id = Drawables.terminatedIcon),
                contentDescription = null,
            )
            Text(
                modifier = Modifier.padding(
                    vertical = resolveDp(SpacingTokens.medium),
                    horizontal = resolveDp(SpacingTokens.large),
                ),
                text = stringResource(id = ResourceIds2.terminatedTitle),
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            // The background is applied before the padding, so the tint covers the padded area as
            // well, and fillMaxWidth stretches the band across the card.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = ColorIds.terminatedMessageBackground))
                    .padding(resolveDp(SpacingTokens.medium)),
                text = stringResource(id = ResourceIds2.terminatedMessage),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Start,
            )
            // The padding comes after fillMaxWidth, so it is taken from inside the full width and
            // the texts share what remains.
            Row(
                modifier = Modifier.fillMaxWidth().padding(resolveDp(SpacingTokens.medium)),
            ) {
                // Both texts have weight 1f, so they split the row evenly: with 280dp left after
                // padding, the label and the value get 140dp each, and long text wraps within its
                // half.
                Text(
                    text = stringResource(id = ResourceIds2.terminatedDetailLabel),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(id = ResourceIds2.terminatedDetailValue),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // The button keeps its own width and is centred by the Column's horizontal alignment.
            PrimaryButton(
                text = stringResource(id = ResourceIds2.confirmLabel),
                modifier = Modifier.padding(resolveDp(SpacingTokens.medium)),
                onClick = onConfirm,
            )
        }
    }
}
