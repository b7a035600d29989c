package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.BackupItem
import com.`is`.android.billetique.nfc.models.passes.CanRestoreContracts
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.Eligibility
import com.`is`.android.billetique.nfc.models.passes.MediaType
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import com.`is`.android.billetique.nfc.models.passes.PasseMediaAction
import com.`is`.android.billetique.nfc.models.passes.Ticket
import com.`is`.android.billetique.nfc.models.passes.TicketType
import com.`is`.android.billetique.nfc.models.passes.canRestore
import com.`is`.android.billetique.nfc.models.passes.getName
import com.`is`.android.billetique.nfc.models.passes.toDescription

/**
 * Draws the action area under a media item. Backup items get a restore explanation and reload
 * button, device items get a button chosen by their action, and any other item draws nothing.
 */
@Composable
private fun ActionOnDevice(
    item: MediaTypeItem,
    filter: MediaTypeFilter?,
    actionOnDevice: (MediaTypeItem) -> Unit = {}
) {
    when (item) {
        is BackupItem -> {
            val canRestore = item.canRestore()
            // The explanation row appears only when the restore state maps to a description
            // resource; a null result skips it.
            canRestore.toDescription()?.let { descriptionResId ->
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ticketing_info_mask),
                        contentDescription = null,
                        modifier = Modifier.padding(top = MaterialTheme.spacings.small)
                    )

                    Text(
                        text = stringResource(descriptionResId),
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                top = MaterialTheme.spacings.medium,
                                end = MaterialTheme.spacings.medium
                            ),
                        style = MaterialTheme.typography.body1,
                    )
                }
            }

            // The reload button stays visible but is disabled when there are no tickets or when no
            // contract can be restored.
            val enabled = item.tickets.isNotEmpty() && item.canRestore() != CanRestoreContracts.NONE

            IdfmPrimaryButton(
                text = stringResource(id = R.string.my_passes_bt_reload_passes),
                modifier = Modifier.padding(MaterialTheme.spacings.medium),
                enabled = enabled
            ) {
                actionOnDevice(item)
            }
        }

        is DeviceItem -> {
            when (val action = item.action) {
                // Unlike loss and restore, the select button is always drawn and is only disabled
                // when the ticket list is empty.
                PasseMediaAction.SELECT -> {
                    IdfmPrimaryButton(
                        text = stringResource(action.getName()),
                        modifier = Modifier
                            .padding(bottom = MaterialTheme.spacings.medium)
                            .padding(horizontal = MaterialTheme.spacings.medium),
                        enabled = item.tickets.isNotEmpty()
                    ) {
                        actionOnDevice(item)
                    }
                }

                // Loss and restore actions appear only when the device holds tickets. The recovery
                // filter shows them as a primary button; any other filter, including null, shows
                // them as an optional action.
                PasseMediaAction.DECLARE_LOSS_OR_STOLEN,
                PasseMediaAction.RESTORE_TICKETS -> if (item.tickets.isNotEmpty()) {
                    if (filter == MediaTypeFilter.DEVICE_RECOVERY) {
                        // No enabled flag is needed because the ticket list was already checked as
                        // non-empty above.
                        IdfmPrimaryButton(
                            text = stringResource(action.getName()),
                            modifier = Modifier
                                .padding(bottom = MaterialTheme.spacings.medium)
                                .padding(horizontal = MaterialTheme.spacings.medium)
                        ) {
                            actionOnDevice(item)
                        }
                    } else {
                        OptionalAction(
                            action = action
                        ) { actionOnDevice(item) }
                    }
                }

                else -> Unit
            }
        }

        else -> Unit
    }
}

@Preview(showBackground = true, widthDp = 480)
@Composable
fun DeviceEmptyPreview() = PreviewInstantTheme {
    // A null action falls through to the catch-all branch, so this preview shows no action button.
    MediaTypeItemView(
        item = DeviceItem.Descriptor(
            eligibility = Eligibility.ELIGIBLE,
            action = null,
            lastUpdate = "19/10/2023 10:45",
            support = MediaType.NFC,
            tickets = emptyList()
        ),
    )
}

@Preview(showBackground = true, widthDp = 480)
@Composable
fun DeviceIPhonePreview() = PreviewInstantTheme {
    // One ticket with the select action previews the select button in its enabled state.
    MediaTypeItemView(
        item = DeviceItem.Descriptor(
            eligibility = Eligibility.ELIGIBLE,
            action = PasseMediaAction.SELECT,
            lastUpdate = "19/10/2023 10:45",
            support = MediaType.NFC,
            tickets = listOf(
                Ticket(
                    id = "1",
                    icon = "😅",
                    iconFull = "✅",
                    label = "Label 1",
                    labelFull = "Label 1",
                    labelFullAdd = null,
                    ticketType = TicketType.ALTETRO_AMICAL,
                    groupName = "My group",
                    deleteReason = null,
                    searchKey = "",
                    contracts = emptyList()
                )
            )
        )
    )
}
