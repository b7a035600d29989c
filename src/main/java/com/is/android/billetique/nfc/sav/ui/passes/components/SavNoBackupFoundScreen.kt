/*
 * Builds a Compose screen that layers a toolbar header under a scrolling column holding a header
 * block and two cards, each pairing an image and a title with a primary button. The screen's
 * single callback, recoverContract, is passed from SavNoBackupFoundScreen to CardDontHaveOldDevice
 * and then straight to that card's button. It is the only caller-supplied action on the screen.
 * The two cards share the same layout and differ only in their image, their texts and their button
 * wiring.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.phone.components.SavPassesHeader

/**
 * The modifier is applied only to the outer Box. recoverContract defaults to an empty lambda, so
 * the screen can be built with no arguments, as the preview does.
 */
@Composable
fun SavNoBackupFoundScreen(
    modifier: Modifier = Modifier,
    recoverContract: () -> Unit = {},
) {
    // A Box stacks its children in declaration order, drawing later ones over earlier ones. Both
    // the toolbar and the column start at its top-left corner.
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        SavToolbarHeader(
            modifier = Modifier.fillMaxWidth(),
        )
        // rememberScrollState keeps the scroll offset across recompositions. spacedBy puts a
        // medium gap between the header and each card, but none before the first child or after
        // the last.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title and description are passed as resource ids rather than as resolved text.
            SavPassesHeader(
                title = R.string.sav_passes_backup_recovery_header_title,
                description = R.string.sav_recovery_no_backup_found_header_description,
            )
            CardHaveOldDevice()
            CardDontHaveOldDevice(
                recoverContract = recoverContract,
            )
        }
    }
}

@Composable
private fun CardHaveOldDevice(
    modifier: Modifier = Modifier,
) {
    // The vertical padding is zero, so the gap between the two cards comes only from the column's
    // spacedBy.
    AppCard(
        modifier = modifier.padding(horizontal = MaterialTheme.spacings.small, vertical = 0.dp),
    ) {
        Column(
            modifier = Modifier.padding(MaterialTheme.spacings.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Bottom alignment lines up the lower edges of the image and the title. weight(1f)
            // gives the title all the width the image leaves, so a long title wraps instead of
            // pushing the image aside.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.idfm_app_on_hand),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(R.string.sav_recovery_no_backup_found_have_old_device_title),
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = MaterialTheme.spacings.small,
                            top = MaterialTheme.spacings.small,
                        ),
                    style = MaterialTheme.typography.h6,
                )
            }
            // The column uses Arrangement.Top, which adds no spacing of its own, so this Spacer
            // alone separates the row from the button.
            Spacer(
                modifier = Modifier.height(MaterialTheme.spacings.medium),
            )
            IdfmPrimaryButton(
                text = stringResource(id = R.string.sav_recovery_no_backup_found_bt_have_old_device),
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = {},
            )
        }
    }
}

/**
 * This card uses the same layout as CardHaveOldDevice, but with the error image and its own texts.
 * Its button forwards recoverContract unchanged, so a tap invokes the caller's lambda directly.
 */
@Composable
private fun CardDontHaveOldDevice(
    modifier: Modifier = Modifier,
    recoverContract: () -> Unit = {},
) {
    AppCard(
        modifier = modifier.padding(horizontal = MaterialTheme.spacings.small, vertical = 0.dp),
    ) {
        Column(
            modifier = Modifier.padding(MaterialTheme.spacings.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.idfm_app_on_hand_error),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(R.string.sav_recovery_no_backup_found_dont_have_old_device_title),
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = MaterialTheme.spacings.small,
                            top = MaterialTheme.spacings.small,
                        ),
                    style = MaterialTheme.typography.h6,
                )
            }
            Spacer(
                modifier = Modifier.height(MaterialTheme.spacings.medium),
            )
            // Unlike the button in CardHaveOldDevice, this one gets no fillMaxWidth modifier.
            IdfmPrimaryButton(
                text = stringResource(id = R.string.sav_recovery_no_backup_found_bt_recover_contract),
                onClick = recoverContract,
            )
        }
    }
}

/**
 * showSystemUi renders the preview inside a device frame. The screen is wrapped in
 * PreviewInstantTheme and called with all its defaults.
 */
@Composable
@Preview(showSystemUi = true)
fun SavNoBackupFoundScreenPreview() {
    PreviewInstantTheme {
        SavNoBackupFoundScreen()
    }
}
