/*
 * Builds a Compose footer: a padded column holding a card with a title string, then a section with
 * a heading and a text button. InstallBackUpFooter passes its caller's retrieveTitles callback
 * down to ContractBuyInThisPhone, whose button invokes it on click. Neither function holds state,
 * and a preview renders the footer in the preview theme.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings

import com.`is`.android.billetique.nfc.R

@Composable
fun InstallBackUpFooter(
    modifier: Modifier = Modifier,
    retrieveTitles: () -> Unit = {}
) {
    // The outer column uses small horizontal padding and medium gaps between children, and the
    // inner section adds extraSmall padding on top.
    Column(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.small),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        AppCard(Modifier) {
            Text(text = stringResource(id = R.string.conf_title), fontSize = 20.sp)
        }
        // Only the callback is forwarded, so this section keeps its default Modifier.
        ContractBuyInThisPhone(
            retrieveTitles = retrieveTitles
        )
    }
}

@Composable
fun ContractBuyInThisPhone(
    modifier: Modifier = Modifier,
    retrieveTitles: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.extraSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.sav_passes_contract_buy_on_this_phone),
            style = MaterialTheme.typography.h5,
        )
        // Zero horizontal content padding keeps the button flush with the heading's start edge.
        TextButton(
            onClick = retrieveTitles,
            contentPadding = PaddingValues(horizontal = 0.dp),
        ) {
        }
    }
}

@Preview
@Composable
fun InstallBackUpFooterPreview() {
    PreviewInstantTheme {
        // With the default no-op callback, clicks in the preview do nothing.
        InstallBackUpFooter()
    }
}
