package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.models.passes.PasseContractItem
import kotlinx.collections.immutable.ImmutableList

// Lays out the tickets stored on a device in a single column.
@Composable
fun TicketsOnDeviceList(
    tickets: ImmutableList<PasseContractItem>,
    modifier: Modifier = Modifier,
    disableAllContracts: Boolean = false,
    enableAllContracts: Boolean = false,
    horizontalContentPadding: Dp = MaterialTheme.spacings.medium,
) {
    // A plain Column composes every ticket at once; an empty list yields an empty column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows are keyed by position, not by ticket, so remembered state stays with a slot: after
        // a reorder or removal, a row inherits the state of whatever ticket previously held its
        // index.
        tickets.forEachIndexed { index, item ->
            key(index.toString()) {
                TicketOnDevice(
                    item = item,
                    disableAllContracts = disableAllContracts,
                    enableAllContracts = enableAllContracts,
                    horizontalContentPadding = horizontalContentPadding,
                )
            }
        }
    }
}
