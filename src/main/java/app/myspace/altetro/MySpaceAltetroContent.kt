/*
 * Lays out the My Space Altetro section as a vertical column. It can show an HCE token-expired
 * warning first, then the two contract cards in an order that depends on their pass states, and
 * finally the subscription alerts when the flags allow it. Each click is forwarded to the matching
 * callback, and onSelect goes to both cards.
 */
package app.myspace.altetro

import alerts.AlertItem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import design.compose.common.AppIconRes
import hce.HceState
import message.compose.MessageType
import message.compose.MessageV2
import app.passes.state.AltetroContractType
import app.passes.state.PassState
import resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import kotlinx.collections.immutable.persistentListOf

@Composable
internal fun MySpaceAltetroContent(
    hceState: HceState,
    alertState: AlertState,
    welsaRenState: PassState,
    naContractState: PassState,
    displayFlags: Boolean,
    displayAnnualAltetroCard: Boolean,
    modifier: Modifier = Modifier,
    onSelect: (AltetroContractType) -> Unit = {},
    onClickAnnualAltetroCard: () -> Unit,
    onClickNlCard: () -> Unit,
    onClickAlert: (AlertItem.SubscriptionAlert) -> Unit,
    onClickRefreshHceToken: () -> Unit,
) {
    // The spacing applies only between children that are actually emitted, so hidden cards leave
    // no extra gap.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.SpacingSm)),
    ) {
        // Only the TokenExpired state shows the warning, and its action calls
        // onClickRefreshHceToken. Any other HCE state shows no banner.
        if (hceState == HceState.TokenExpired) {
            MessageV2(
                message = stringResource(R.string.hce_token_expired),
                messageType = MessageType.WARNING,
                icon = AppIconRes,
                action =
                    stringResource(
                        R.string.hce_token_refresh,
                    ),
                onAction = onClickRefreshHceToken,
            )
        }
        // Liberty+ comes first only when the annual contract is known and Liberty+ is not.
        val contractsSorted =
            remember(naContractState, welsaRenState) {
                // The order is recomputed only when one of the two states changes. For example,
                // annual known and Liberty+ unknown gives Liberty+ then Annual, while both unknown
                // or both known gives Annual then Liberty+.
                if (naContractState !is PassState.PassUnknown &&
                    welsaRenState is PassState.PassUnknown
                ) {
                    persistentListOf(
                        AltetroContractType.AltetroLibertyPlus,
                        AltetroContractType.AltetroAnnual,
                    )
                } else {
                    persistentListOf(AltetroContractType.AltetroAnnual, AltetroContractType.AltetroLibertyPlus)
                }
            }
        for (contract in contractsSorted) {
            when (contract) {
                AltetroContractType.AltetroAnnual -> {
                    // Even when Annual sorts first, displayAnnualAltetroCard can hide it. The
                    // Liberty+ card, which is driven by welsaRenState, is always shown.
                    if (displayAnnualAltetroCard) {
                        AltetroContractCard(
                            contractType = AltetroContractType.AltetroAnnual,
                            contractState = naContractState,
                            onClick = onClickAnnualAltetroCard,
                            onSelect = onSelect,
                        )
                    }
                }
                AltetroContractType.AltetroLibertyPlus -> {
                    AltetroContractCard(
                        contractType = AltetroContractType.AltetroLibertyPlus,
                        contractState = welsaRenState,
                        onClick = onClickNlCard,
                        onSelect = onSelect,
                    )
                }
            }
        }
        // The alerts are placed last, below both cards, and are shown only when displayFlags is
        // true, whatever alertState holds.
        if (displayFlags) {
            AltetroLiberteAlerts(
                state = alertState,
                onClick = onClickAlert,
            )
        }
    }
}
