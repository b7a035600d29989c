/*
 * Renders a full-width card that lists the user's current tickets under a heading, followed by one
 * informational message. UserCurrentContracts supplies the card and hands its content to
 * userCurrentContractsContent. That function lays out the title, a spaced column with one
 * TicketOnDevice per contract, a small spacer, and a message chosen by showWarning.
 */
package offer.list.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import message.compose.MessageType
import message.compose.MessageV2Small
import app.ui.mediatype.TicketOnDevice
import app.resources3.ResourceIds2
import app.actions.ActionsList
import design.compose.common.AppCard
import ticket.items.TicketInfo
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
public fun UserCurrentContracts(
    contracts: ActionsList<TicketInfo>,
    showWarning: Boolean,
    modifier : Modifier = Modifier,
) {
    AppCard(modifier.fillMaxWidth()) {
        userCurrentContractsContent(showWarning, contracts)
    }
}

@Composable
private fun userCurrentContractsContent(
    showWarning: Boolean,
    contracts: ActionsList<TicketInfo>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(ResourceIds2.userCurrentContractsTitle),
            modifier = Modifier.semantics { heading() }
                .padding(resolveSpacing(SpacingTokens.spacingSm)),
            style = MaterialTheme.typography.titleMedium,
        )
        // spacedBy puts the medium gap only between ticket rows, not before the first or after the
        // last.
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // An empty contracts list yields no ticket rows, but the title and message still
            // render.
            contracts.forEach { contract ->
                TicketOnDevice(
                    contract,
                    false,
                    true,
                )
            }
        }
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
        // Both branches use the INFO type and differ only in text: the warning string when
        // showWarning is true, the info string otherwise.
        if (showWarning) {
            MessageV2Small(
                text = stringResource(ResourceIds2.userCurrentContractsWarning),
                type = MessageType.INFO,
            )
        } else {
            MessageV2Small(
                text = stringResource(ResourceIds2.userCurrentContractsInfo),
                type = MessageType.INFO,
            )
        }
    }
}
