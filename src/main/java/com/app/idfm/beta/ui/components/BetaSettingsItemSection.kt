/*
 * Draws one beta-settings section as a white, full-width block between two dividers, with a row
 * layout chosen by the section's kind. Both row kinds share the same text column, a bold title
 * above a body2 description, which fills the width left beside a trailing control. Option rows end
 * with a switch, and URL rows end with a tinted icon. Every tap reports the section itself through
 * onSectionClick, so the caller decides how to respond.
 */
package com.app.idfm.beta.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.app.idfm.beta.ui.BetaSettingsItem
import com.calberio.design.R
import com.calberio.design.compose.util.stringResource

@Composable
fun BetaSettingsItemSection(
    item: BetaSettingsItem.Section,
    modifier: Modifier = Modifier,
    onSectionClick: (BetaSettingsItem.Section) -> Unit
) {
    Column(
        modifier = modifier
            .background(Color.White)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider()

        // A section that is neither Url nor Option draws nothing here, so it shows only as two
        // dividers with nothing between them.
        when (item) {
            is BetaSettingsItem.Section.Url -> ContentSectionUrl(item, onSectionClick = onSectionClick)
            is BetaSettingsItem.Section.Option -> ContentSectionOption(item, onSectionClick = onSectionClick)
            else -> {}
        }

        Divider()
    }
}

@Composable
private fun ContentSectionOption(
    option: BetaSettingsItem.Section.Option,
    modifier: Modifier = Modifier,
    onSectionClick: (BetaSettingsItem.Section.Option) -> Unit
) {
    Row(
        modifier = modifier.clickable { onSectionClick(option) },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // With weight(1f), the text takes all the width left after the trailing control and the
        // 10dp spacing, so long text wraps instead of pushing the control off screen.
        ContentSectionText(
            section = option,
            modifier = Modifier.weight(1f)
        )

        // The switch only shows option.enabled, and the new value from onCheckedChange is thrown
        // away. It changes only when the caller supplies an updated option.
        Switch(
            checked = option.enabled,
            onCheckedChange = { onSectionClick(option) },
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 15.dp)
        )
    }
}

@Composable
private fun ContentSectionUrl(
    url: BetaSettingsItem.Section.Url,
    modifier: Modifier = Modifier,
    onSectionClick: (BetaSettingsItem.Section.Url) -> Unit
) {
    Row(
        modifier = modifier.clickable { onSectionClick(url) },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        ContentSectionText(
            section = url,
            modifier = Modifier.weight(1f)
        )

        // Padding comes before size here, so the 32dp icon sits inside 5dp and 24dp of padding,
        // making the slot 61dp wide.
        Icon(
            painter = painterResource(id = R.drawable.ic_exit_app_black_24dp),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(
                    start = 5.dp,
                    end = 24.dp
                )
                .size(32.dp)
            ,
            tint = colorResource(id = R.color.networkPrimaryColor)
        )
    }
}

@Composable
private fun ContentSectionText(
    section: BetaSettingsItem.Section,
    modifier: Modifier = Modifier
) {
    // This padding sets the row's height, because the row aligns to the top and the trailing
    // control is centred within it.
    Column(
        modifier = modifier.padding(
            start = 20.dp,
            top = 12.dp,
            bottom = 10.dp
        ),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(section.title),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(section.description),
            style = MaterialTheme.typography.body2
        )
    }
}
