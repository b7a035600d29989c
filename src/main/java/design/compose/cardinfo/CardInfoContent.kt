/*
 * Lays out an info card in a full-width padded column: an optional header slot, a row of the icon
 * and a weighted text column, up to two full-width buttons, and an optional footer slot. The body
 * is parsed as compact HTML and converted to an annotated string with the given bullet, so list
 * items keep a marker in a Compose Text. Each optional part is emitted only when its value is
 * non-null, and all gaps come from the spacing tokens.
 */
package design.compose.cardinfo

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.core.text.HtmlCompat
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.textstyles.Bullet
import app.textstyles.toAnnotatedString
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton

/**
 * Body of an info card (compose.card.CardInfo): an optional header, then the icon beside the
 * texts, then the buttons and an optional footer. [body] is HTML whose list items use [bullet];
 * [text] and [description] follow it when given. A button is drawn only when its text is set.
 */
@Composable
fun CardInfoContent(
    body: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    description: String? = null,
    bullet: Bullet,
    @DrawableRes iconRes: Int,
    primaryButtonText: String? = null,
    onSecondaryClick: () -> Unit = {},
    secondaryButtonText: String? = null,
    onPrimaryClick: () -> Unit = {},
    footer: (@Composable () -> Unit)? = null,
    headerContent: (@Composable () -> Unit)? = null,
    showIcon: Boolean = true,
) {
    // Medium spacing goes between the children the column actually emits, so an absent header,
    // button or footer leaves no empty gap.
    Column(
        modifier = modifier.fillMaxWidth().padding(SpacingTokens.spacingLg.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
    ) {
        headerContent?.invoke()
        Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing())) {
            // With showIcon false, iconRes must still be passed but is never loaded.
            if (showIcon) {
                Image(painter = painterResource(iconRes), contentDescription = null)
            }
            // weight(1f) gives the texts the width the icon leaves, so long text wraps instead of
            // pushing the icon out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
            ) {
                // Compact mode separates block elements with single line breaks; toAnnotatedString
                // then renders list items with the given bullet.
                Text(
                    text = HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_COMPACT).toAnnotatedString(bullet),
                    style = MaterialTheme.typography.bodyLarge,
                )
                // text and description use smaller styles than the body, bodyMedium and bodySmall,
                // and each is skipped when null.
                text?.let { Text(text = it, style = MaterialTheme.typography.bodyMedium) }
                description?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
            }
        }
        // Handlers pair by name and not by parameter order: onPrimaryClick drives this button,
        // onSecondaryClick the secondary one.
        primaryButtonText?.let {
            PrimaryButton(text = it, modifier = Modifier.fillMaxWidth(), onClick = onPrimaryClick)
        }
        secondaryButtonText?.let {
            SecondaryButton(text = it, modifier = Modifier.fillMaxWidth(), onClick = onSecondaryClick)
        }
        // The footer is the last child, after both buttons; a null footer adds nothing.
        footer?.invoke()
    }
}
