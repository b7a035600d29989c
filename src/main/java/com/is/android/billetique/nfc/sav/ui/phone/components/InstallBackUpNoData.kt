/*
 * Renders a screen for the case where a pass install finds no backup to restore: an info card
 * offering retry or continue, followed by a ContractBuyInThisPhone section. All behaviour comes
 * from the three callbacks the caller passes in; the composable holds no state of its own and only
 * routes each button to its callback.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.card.IdfmCardInfo
import com.calberio.design.idfm.compose.components.icon.IdfmIcon
import com.calberio.design.idfm.compose.components.icon.IdfmIconColors
import com.calberio.design.idfm.compose.components.icon.IdfmIconSizes
import com.calberio.design.idfm.compose.components.icon.IdfmIcons
import com.`is`.android.billetique.nfc.R

/**
 * Every callback defaults to an empty lambda, so the screen renders with inert buttons when
 * nothing is wired, as the preview below relies on.
 */
@Composable
fun InstallBackUpNoData(
    modifier: Modifier = Modifier,
    reloadData: () -> Unit = {},
    continueProcess: () -> Unit = {},
    retrieveTitles: () -> Unit = {},
) {
    // Padding is chained after the caller's modifier, so it adds to it; medium spacing separates
    // the card from the section below.
    Column(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.small),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // The primary button is wired to reloadData and the secondary one to continueProcess.
        IdfmCardInfo(
            title = stringResource(R.string.sav_passes_install_no_backup_found_for),
            primaryButtonText = stringResource(R.string.ticketing_retry_button),
            secondaryButtonText = stringResource(R.string.ticketing_button_continue),
            onPrimaryClick = reloadData,
            onSecondaryClick = continueProcess,
            icon = {
                IdfmIcon(id = IdfmIcons.TardisTrash, size = IdfmIconSizes.Large, idfmColors = IdfmIconColors.Default)
            },
        )

        // retrieveTitles is handed to this section unchanged.
        ContractBuyInThisPhone(
            retrieveTitles = retrieveTitles
        )
    }
}

@Preview
@Composable
fun InstallBackUpNoDataPreview() {
    PreviewInstantTheme {
        // Called with no arguments, so every button here does nothing.
        InstallBackUpNoData()
    }
}
