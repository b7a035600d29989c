package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import design.compose.common.AppCard
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.BackupItem
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem

@Composable
fun MediaTypeItemView(
    passe: MediaTypeItem,
    mediaTypeFilter: MediaTypeFilter,
    modifier: Modifier = Modifier,
    splitTicketsBasedOnRestoration: Boolean = false,
    showActionOnDevice: Boolean = true,
    disableAllContracts: Boolean = false,
    actionOnDevice: (MediaTypeItem) -> Unit = {},
    showInfoAlert: (DeviceItem) -> Unit = {}
) {
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacings.small)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header depends on the item type: backups show their backup date, devices their
            // own details.
            when (passe) {
                is BackupItem -> BackupInformation(passe.backupDate)
                is DeviceItem -> DeviceInformation(passe)
            }
            Divider(Modifier.padding(horizontal = MaterialTheme.spacings.small))
            // When false, all tickets are listed together whatever their restorability.
            if (splitTicketsBasedOnRestoration) {
                RestorableAndNonRestorableTickets(
                    passe = passe,
                    disableAllContracts = disableAllContracts,
                    showInfoAlert = showInfoAlert
                )
            } else {
                AllTickets(passe, disableAllContracts, showInfoAlert)
            }
            // The action is shown by default and hidden only when the caller passes false.
            if (showActionOnDevice) {
                ActionOnDevice(passe, mediaTypeFilter, actionOnDevice)
            }
        }
    }
}

@Composable
private fun RestorableAndNonRestorableTickets(
    passe: MediaTypeItem,
    disableAllContracts: Boolean,
    showInfoAlert: (DeviceItem) -> Unit = {}
) {
    // An empty list shows the no-tickets message instead of any ticket section.
    if (passe.tickets.isEmpty()) {
        Text(
            text = stringResource(id = R.string.passes_no_tickets_found),
            modifier = Modifier.padding(all = MaterialTheme.spacings.medium),
            style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
        )
    } else if (passe.tickets.none { it.restorable }) {
        // No ticket is restorable, so only the non-restorable section is drawn. An empty list
        // would also pass none {}, which is why the empty check must stay before this branch.
        TicketsNotRestorable(passe, showInfoAlert = showInfoAlert)
    } else if (passe.tickets.any { !it.restorable }) {
        // With a mix of tickets, the available section comes first and the non-restorable section
        // follows below it.
        TicketsAvailable(
            passe,
            true,
            disableAllContracts,
            showInfoAlert = showInfoAlert
        )
        TicketsNotRestorable(passe, showInfoAlert = showInfoAlert)
    } else {
        // Every ticket is restorable here, so no non-restorable section is drawn.
        TicketsAvailable(
            passe,
            true,
            disableAllContracts,
            showInfoAlert = showInfoAlert
        )
    }
}
