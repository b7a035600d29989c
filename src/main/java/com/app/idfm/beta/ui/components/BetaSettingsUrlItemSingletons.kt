/*
 * Supplies the content of the lab URL button and IDE previews of BetaSettingsItemUrl for two
 * BetaSettingsItem.Url variants. The button content is a RowScope extension lambda, so it can only
 * be invoked where a RowScope receiver exists, such as a button's content slot. It shows a
 * semibold label from string resources, followed by an exit icon padded by the theme's extra-small
 * spacing. Each preview passes an empty onClick.
 */
package com.app.idfm.beta.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.app.idfm.beta.ui.BetaSettingsItem
import com.calberio.design.compose.util.spacings
import com.calberio.model.core.data.type.StringResource

/**
 * Content of the button that opens the lab URL: label followed by an exit icon.
 */
internal val betaSettingsUrlButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(com.app.idfm.R.string.beta_settings_item_lab_text_url),
        fontWeight = FontWeight.SemiBold
    )
    Icon(
        painterResource(com.calberio.design.idfm.compose.R.drawable.ic_exit_app_black_24dp),
        contentDescription = null,
        modifier = Modifier.padding(horizontal = MaterialTheme.spacings.extraSmall)
    )
}

/**
 * Previews the Simple variant, built from one StringResource and two plain strings.
 */
@Composable
@Preview(name = "Beta settings item URL")
private fun BetaSettingsItemUrlPreview() {
    BetaSettingsItemUrl(
        BetaSettingsItem.Url.Simple(
            StringResource("Button"),
            "www.google.com",
            "TAG"
        ),
        onClick = {}
    )
}

/**
 * Previews the Cta variant, which takes three StringResource values ahead of the same two strings;
 * the same BetaSettingsItemUrl call renders both variants.
 */
@Preview(name = "Beta settings item CTA")
@Composable
private fun BetaSettingsItemCtaPreview() {
    BetaSettingsItemUrl(
        BetaSettingsItem.Url.Cta(
            StringResource("Title"),
            StringResource("Description"),
            StringResource("Button"),
            "www.google.com",
            "TAG"
        ),
        onClick = {}
    )
}
