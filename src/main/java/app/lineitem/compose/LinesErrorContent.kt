/*
 * Builds full-screen failure states from a single layout: a tinted image, a centred message and a
 * retry button stacked in a column. LinesErrorContent and LinesNoNetworkContent differ only in the
 * image and message resources they pass to ErrorContent. They forward the caller's modifier and
 * retry callback unchanged. The button's label is not set here but comes from a shared lambda in
 * LinesErrorSingletons.
 */
package app.lineitem.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import design.AppText
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.BikeResIds
import app.resources6.ColorResources
import app.resources6.StringIds2
import app.resources4.DrawableIds

@Composable
fun ErrorContent(
    @DrawableRes iconRes: Int,
    @StringRes messageRes: Int,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit
) {
    // One spacing token sets both the column's outer padding and the gap between its three
    // children, so changing it changes both.
    val spacing = SpacingTokens.spacingSm
    Column(
        modifier = modifier.padding(spacing.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(spacing.resolveSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative (null description), fixed at 150dp, and tinted with the content
        // colour, so the drawable's own colours are replaced.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(150.dp),
            colorFilter = ColorFilter.tint(colorResource(id = ColorResources.contentColor))
        )
        AppText(
            text = stringResource(id = messageRes),
            style = MaterialTheme.typography.body2.copy(color = colorResource(id = ColorResources.contentColor)),
            textAlign = TextAlign.Center,
        )
        // minimumInteractiveComponentSize enlarges the touch target to at least the Material
        // minimum, even when the label is small.
        Button(
            onClick = onRetry,
            modifier = Modifier.minimumInteractiveComponentSize()
        ) {
            // The label lambda is fetched and then invoked with this button's content scope as its
            // receiver.
            LinesErrorSingletons.getTextButtonLambda()(this)
        }
    }
}

@Composable
fun LinesErrorContent(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit
) {
    ErrorContent(
        iconRes = DrawableIds.errorImage,
        messageRes = StringIds2.errorMessage,
        modifier = modifier,
        onRetry = onRetry
    )
}

@Composable
fun LinesNoNetworkContent(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit
) {
    ErrorContent(
        iconRes = BikeResIds.noNetworkImage,
        messageRes = StringIds2.noNetworkMessage,
        modifier = modifier,
        onRetry = onRetry
    )
}
