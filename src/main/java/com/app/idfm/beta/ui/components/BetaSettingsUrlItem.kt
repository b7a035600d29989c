/*
 * Shows a beta-settings URL entry either as a card with title, description and action button, or
 * as a plain text button, chosen by the item's subtype. Both forms send clicks to the one callback
 * and pass back the item they were given, so the caller decides what to open.
 */
package com.app.idfm.beta.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.app.idfm.beta.ui.BetaSettingsItem
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings

@Composable
fun BetaSettingsItemUrl(
    item: BetaSettingsItem.Url,
    modifier: Modifier = Modifier,
    onUrlClick: (BetaSettingsItem.Url) -> Unit
) {
    // Each branch wraps the click in a lambda that hands back this same item, so the private
    // composables need no knowledge of the Url type.
    when (item) {
        is BetaSettingsItem.Url.Cta -> ContentCtaUrl(
            cta = item,
            modifier = modifier,
            onClickJoinCommunity = { onUrlClick(item) }
        )

        is BetaSettingsItem.Url.Simple -> LearnMoreButton(
            modifier = modifier,
            onClickLearMore = { onUrlClick(item) }
        )
    }
}

@Composable
private fun LearnMoreButton(
    modifier: Modifier = Modifier,
    onClickLearMore: () -> Unit
) {
    // Spacing is appended after the caller's modifier, so caller-supplied size or placement
    // applies before the horizontal padding.
    TextButton(
        modifier = modifier.padding(
            horizontal = MaterialTheme.spacings.small
        ), onClick = onClickLearMore
    ) {
    }
}

@Composable
private fun ContentCtaUrl(
    cta: BetaSettingsItem.Url.Cta,
    modifier: Modifier = Modifier,
    onClickJoinCommunity: () -> Unit
) {
    AppCard(modifier = modifier) {
        // A fresh Modifier is used here so the caller's modifier shapes the card while only the
        // inner content gets the medium padding.
        BetaItem(
            modifier = Modifier.padding(MaterialTheme.spacings.medium),
            title = cta.title,
            description = cta.description,
            btnClick = cta.btnRes,
            onItemClick = onClickJoinCommunity
        )
    }
}

@Composable
private fun BetaSettingsItemSimpleUrlPreview() {
    PreviewInstantTheme {
    }
}

@Composable
private fun BetaSettingsItemUrlPreview() {
    PreviewInstantTheme {
    }
}
