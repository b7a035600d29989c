package ticketing.home.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import ticket.items.TicketInfo
import ticketing.R

/** Rows shown while the list is not [expanded]. */
private const val COLLAPSED_ROWS = 3

/**
 * The contracts of a support, one row each: its name, and its zones with [showDetails]. Inside a
 * card ([isInCard]) the rows keep [contentPadding] on both sides. [showStatus] has nothing to show
 * yet: a TicketInfo carries no status.
 */
@Composable
internal fun ContractList(
    contracts: List<TicketInfo>,
    modifier: Modifier = Modifier,
    isInCard: Boolean = false,
    contentPadding: Dp,
    showHeader: Boolean = false,
    showDetails: Boolean = true,
    showStatus: Boolean = false,
    expanded: Boolean = true,
) {
    val rowModifier = if (isInCard) Modifier.padding(horizontal = contentPadding) else Modifier
    Column(modifier) {
        if (showHeader) {
            Text(
                text = stringResource(R.string.ticketing_home_se_contracts_header, contracts.size),
                style = MaterialTheme.typography.subtitle2,
                modifier = rowModifier.padding(bottom = contentPadding),
            )
        }
        val shown = if (expanded) contracts else contracts.take(COLLAPSED_ROWS)
        shown.forEach { contract ->
            Column(rowModifier.padding(bottom = contentPadding)) {
                Text(text = contract.titleName.orEmpty(), style = MaterialTheme.typography.body1)
                if (showDetails) {
                    contract.zones?.let {
                        Text(text = stringResource(R.string.ticketing_alert_zones, it), style = MaterialTheme.typography.caption)
                    }
                }
            }
        }
    }
}
