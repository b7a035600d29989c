/*
 * Lays out a message block in Jetpack Compose: an optional header slot, then a row with a
 * fixed-size icon beside a text column, then up to two stacked action buttons. The text column
 * shows whichever of title, body, subtitle and extra content are present, in that order. The body
 * is parsed from HTML once per distinct string and converted to styled text, unless the caller
 * asks for the plain string. Spacing comes from shared design tokens, so gaps follow the theme and
 * are not fixed dp values.
 */
package message.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.design.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.textstyles.Bullet
import app.textstyles.TextStyles
import app.textstyles.toAnnotatedString
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton

/**
 * Every piece except the body and icon is optional, and a null label or slot simply omits that
 * element. The action callbacks default to no-ops, so passing a label without a callback gives a
 * button that does nothing.
 */
@Composable
fun MessageView(
    body: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    bullet: Bullet = TextStyles.createBullet(),
    @DrawableRes icon: Int = R.drawable.ic_message,
    actionLabel: String? = null,
    onAction: () -> Unit = {},
    secondaryLabel: String? = null,
    onSecondaryAction: () -> Unit = {},
    content: (@Composable () -> Unit)? = null,
    secondaryContent: (@Composable () -> Unit)? = null,
    bodyIsLink: Boolean = true,
) {
    // Centring horizontally affects the header slot and the buttons, which sit in this column
    // outside the full-width row.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Optional Secondary Content
        if (secondaryContent != null) secondaryContent()

        Row(modifier = Modifier.fillMaxWidth()) {
            // Message Image
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(50.dp)
            )

            // With weight 1f, the text column takes all width left after the 50dp icon, so long
            // text wraps instead of pushing the icon aside.
            Column(modifier = Modifier.weight(1f)) {
                // Title
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.contentSpacing)),
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // Message Body
                if (!body.isBlank()) {
                    // Keying remember on body means the HTML parse reruns only when the body
                    // string changes. Compact mode puts fewer blank lines between block elements.
                    val spanned = remember(body) { HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_COMPACT) }
                    // This conversion is not remembered, so it runs on every recomposition. The
                    // bullet argument is passed through to it.
                    val annotatedString = spanned.toAnnotatedString(bullet)
                    val bodyModifier = Modifier
                        .padding(top = resolveSpacing(SpacingTokens.itemSpacing))
                        .padding(end = resolveSpacing(SpacingTokens.contentSpacing))
                    // When bodyIsLink is false, the raw body string is shown, so any HTML tags in
                    // it appear as literal text.
                    if (bodyIsLink) {
                        Text(text = annotatedString, modifier = bodyModifier)
                    } else {
                        Text(text = body, modifier = bodyModifier)
                    }
                }

                // Optional Subtitle
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(
                            top = resolveSpacing(SpacingTokens.itemSpacing),
                            end = resolveSpacing(SpacingTokens.contentSpacing)
                        )
                    )
                }

                // Optional Content
                if (content != null) content()
            }
        }

        // Optional Action Button
        if (actionLabel != null) {
            // The gap above the primary button uses the contentSpacing token, while the secondary
            // button below uses itemSpacing.
            Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.contentSpacing)))
            PrimaryButton(
                text = actionLabel,
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.contentSpacing)),
                onClick = onAction
            )
        }

        // Optional Secondary Action Button
        if (secondaryLabel != null) {
            Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.itemSpacing)))
            SecondaryButton(
                text = secondaryLabel,
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.contentSpacing)),
                onClick = onSecondaryAction
            )
        }
    }
}
