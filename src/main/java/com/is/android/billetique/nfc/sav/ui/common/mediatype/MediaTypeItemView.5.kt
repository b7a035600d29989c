package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import kotlinx.collections.immutable.toImmutableList

// Section listing the tickets of the media type that cannot be restored; they are always shown disabled.
@Composable
private fun TicketsNotRestorable(
    item: MediaTypeItem,
    modifier: Modifier = Modifier,
    showInfoAlert: (DeviceItem) -> Unit = {},
) {
    // The list of tickets that cannot be restored is built once, when this section first enters
    // the composition. remember has no key, so a different item passed later is not filtered
    // again.
    val cardItems = remember {
        item.tickets.filter { !it.restorable }.toImmutableList()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        TicketsHeader(
            item = item,
            headerRes = R.string.passes_not_restorable_tickets,
            showInfoAlert = showInfoAlert
        )
        // The list receives only disableAllContracts = true, so every ticket in it always shows as
        // disabled.
        TicketsOnDeviceList(
            items = cardItems,
            disableAllContracts = true
        )
    }
}

// Section listing the tickets of the media type that can be restored.
@Composable
private fun TicketsAvailable(
    item: MediaTypeItem,
    enableAllContracts: Boolean,
    disableAllContracts: Boolean,
    modifier: Modifier = Modifier,
    showInfoAlert: (DeviceItem) -> Unit = {},
) {
    // The list of restorable tickets is also built only once, on first composition.
    val cardItems = remember {
        item.tickets.filter { it.restorable }.toImmutableList()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        TicketsHeader(
            item = item,
            headerRes = R.string.passes_restorable_tickets,
            showInfoAlert = showInfoAlert
        )
        // Both flags come straight from the caller.
        TicketsOnDeviceList(
            items = cardItems,
            disableAllContracts = disableAllContracts,
            enableAllContracts = enableAllContracts
        )
    }
}
