package beta.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.strings.StringResources
import com.app.idfm.beta.ui.SettingItem
import design.compose.common.AppCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.AppButtons
import app.ui.layout.padded
import app.ui.layout.paddedBy
import app.ui.text.StringResourceCatalog

@Composable
fun BetaSettingsItemUrl(item: SettingItem.LinkItem, modifier: Modifier = Modifier, onUrlClick: (SettingItem.LinkItem) -> Unit) {
    // CtaLink gets a card with its own button, SimpleLink only a small "learn more" button; both
    // hand the item itself back, so the caller picks the URL to open.
    when (item) {
        is SettingItem.LinkItem.CtaLink -> ContentCtaUrl(item, modifier) { onUrlClick(item) }
        is SettingItem.LinkItem.SimpleLink -> LearnMoreButton(modifier) { onUrlClick(item) }
    }
}

@Composable
fun ContentCtaUrl(item: SettingItem.LinkItem.CtaLink, modifier: Modifier = Modifier, onUrlClick: () -> Unit) {
    AppCard(modifier = modifier) {
        ComposeFragment.textBlock(
            title = item.title,
            description = item.description,
            modifier = Modifier.padded(resolveSpacing(SpacingTokens.md)),
            btnRes = item.btnRes,
            onBtnClick = onUrlClick,
        )
    }
}

@Composable
fun LearnMoreButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier is kept and extended with horizontal padding, so outer layout still
    // applies.
    AppButtons.tertiaryButton(
        text = StringResourceCatalog.stringResource(StringResources.learnMore),
        small = true,
        modifier = modifier.paddedBy(horizontal = resolveSpacing(SpacingTokens.md)),
        onClick = onClick,
    )
}
