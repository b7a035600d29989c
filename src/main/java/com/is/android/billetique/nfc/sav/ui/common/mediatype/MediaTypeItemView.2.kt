package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.calberio.design.R as DesignR
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import com.`is`.android.billetique.nfc.models.passes.PasseMediaAction
import com.`is`.android.billetique.nfc.models.passes.name

/**
 * Lists the tickets of one media type. showInfoAlert defaults to a no-op, so the header's info
 * action does nothing unless a caller supplies one.
 */
@Composable
private fun AllTickets(
    item: MediaTypeItem,
    disableAllContracts: Boolean,
    showInfoAlert: (DeviceItem) -> Unit = {},
) {
    when {
        // An empty ticket list shows only the "no tickets" message, with no header or list.
        item.tickets.isEmpty() -> {
            Text(
                text = stringResource(id = R.string.passes_no_tickets_found),
                modifier = Modifier.padding(MaterialTheme.spacings.medium),
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
            )
        }
        else -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TicketsHeader(
                    item,
                    R.string.passes_available_tickets,
                    showInfoAlert
                )


                // isTicket is always true here because this list holds only the item's tickets.
                // disableAllContracts is passed straight through to it.
                TicketsOnDeviceList(
                    list = item.tickets,
                    isTicket = true,
                    disableAllContracts = disableAllContracts,
                )
            }
        }
    }
}

@Composable
private fun OptionalAction(
    action: PasseMediaAction,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider separates the action from the content above it.
        Divider(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
        )
        TextButton(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.spacings.extraSmall,
                vertical = MaterialTheme.spacings.small,
            ),
            contentPadding = PaddingValues(
                horizontal = MaterialTheme.spacings.extraSmall,
                vertical = MaterialTheme.spacings.small,
            ),
            onClick = onClick
        ) {
            // The label comes from the action's string resource.
            Text(text = stringResource(action.name))
            // The arrow is decorative, so it has no content description and screen readers
            // announce only the label text.
            Icon(
                painter = painterResource(DesignR.drawable.ic_keyboard_arrow_right_black_24dp),
                contentDescription = null
            )
        }
    }
}
