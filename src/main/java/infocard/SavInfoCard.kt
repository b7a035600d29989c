/*
 * Lays out an after-sales card as one Column: a header Box stacks the illustration on the
 * background, a padded text column follows, then the caller's optional content and an optional
 * full-width button. Each optional part adds nothing to the layout when its parameter is null, so
 * the card shrinks without leaving spacing gaps.
 */
package infocard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.PrimaryButton
import design.compose.common.AppCard

/**
 * The after-sales info card: [illustration] over the [background] image, then [title], [subtitle],
 * [message] when given, [content] when given, and a button reading [buttonText] (when given) that
 * calls [onButtonClick].
 */
@Composable
fun savInfoCard(
    title: String,
    @DrawableRes background: Int,
    @DrawableRes illustration: Int,
    subtitle: String,
    modifier: Modifier = Modifier,
    message: String? = null,
    buttonText: String? = null,
    onButtonClick: () -> Unit = {},
    content: (@Composable () -> Unit)? = null,
) {
    // The padding goes on the caller's modifier after fillMaxWidth, so it insets the card from its
    // surroundings rather than insetting its contents.
    AppCard(modifier = modifier.fillMaxWidth().padding(SpacingTokens.spacingLg.resolveSpacing())) {
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing())) {
            // Both images share this Box: the background, drawn first, sits under the
            // illustration, which stays centred at its own size.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Crop fills the width and trims any overflow, so the background is never
                // stretched out of shape.
                Image(
                    painter = painterResource(background),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth(),
                )
                Image(painter = painterResource(illustration), contentDescription = null)
            }
            Column(
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
            ) {
                Text(text = title, style = MaterialTheme.typography.titleLarge)
                Text(text = subtitle, style = MaterialTheme.typography.bodyLarge)
                // A null message adds no Text, and spacedBy puts space only between children, so
                // no empty gap is left.
                message?.let { Text(text = it, style = MaterialTheme.typography.bodyMedium) }
            }
            // The content gets no padding of its own and sits directly under the text column,
            // spanning the card's inner width.
            content?.invoke()
            // Without buttonText no button is drawn, and onButtonClick is never called even though
            // it has a default.
            buttonText?.let {
                PrimaryButton(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SpacingTokens.spacingLg.resolveSpacing())
                        .padding(bottom = SpacingTokens.spacingLg.resolveSpacing()),
                    onClick = onButtonClick,
                )
            }
        }
    }
}
