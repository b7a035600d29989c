/*
 * Renders a beta-settings link either as a card with a title, a summary and a call-to-action link,
 * or as a standalone learn-more button. Both forms report taps through onUrlClick.
 */
package beta.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.strings.StringResources
import com.app.idfm.beta.ui.SettingItem
import design.compose.common.AppCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.TertiaryButton

@Composable
fun BetaSettingsItemUrl(item: SettingItem.LinkItem, modifier: Modifier = Modifier, onUrlClick: (SettingItem.LinkItem) -> Unit) {
    // Each branch lambda passes the original item to onUrlClick, so the caller learns which link
    // was tapped. A SimpleLink shows only the fixed learn-more label, with none of its own text.
    when (item) {
        is SettingItem.LinkItem.CtaLink -> ContentCtaUrl(item, modifier) { onUrlClick(item) }
        is SettingItem.LinkItem.SimpleLink -> LearnMoreButton(modifier) { onUrlClick(item) }
    }
}

@Composable
fun ContentCtaUrl(item: SettingItem.LinkItem.CtaLink, modifier: Modifier = Modifier, onUrlClick: () -> Unit) {
    // The caller's modifier styles the card itself, while medium spacing pads the content inside
    // it.
    AppCard(modifier = modifier) {
        BetaItem(
            title = item.title,
            description = item.summary,
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingMd)),
            linkText = item.ctaText,
            onLinkClick = onUrlClick,
        )
    }
}

@Composable
fun LearnMoreButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    TertiaryButton(
        text = stringResource(StringResources.learnMore),
        modifier = modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)),
        onClick = onClick,
    )
}
