/*
 * Renders a refund screen in Jetpack Compose. Depending on the RefundState, it shows an error card
 * with retry, a loading indicator, an empty-state card, or a list of contracts split into
 * refundable and non-refundable groups. savRmbForRefundScreen wraps the content in a background
 * that scrolls except while loading, and savRmbForRefundScreenContent picks what to show for each
 * state. For refundable data, contractsContent lists items through contractItem and reports taps
 * as contract id strings, and the card's button goes through dispatchRefundAction. No selection is
 * held here: it arrives in RefundState.RefundableData.selectedContract and is compared against
 * each item's id.
 */
package dv0

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.passes.common.PassesCardError
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.elneza.ElneZaCard
import app.ui.mediatype.TicketOnDevice
import commerce.refund.RefundableProductData
import commerce.refund.formatTransportContractId
import designsystem.ScreenBackground
import designsystem.TramLoadingStatIndicator
import icons.IconIds
import labels.ButtonLabels
import message.compose.MessageType
import message.compose.MessageV2Small
import sav.rmb.refund.RefundState
import strings.CommonStrings
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import theme.getTypography
import app.design.theme.resolveSpacing
import ticket.items.TicketInfo

@Composable
fun renderRefundContent(
    state: RefundState,
    onContractIdSelected: (String) -> Unit,
) {
    // The state must already be RefundState.RefundableData, because the cast throws for any other
    // state. savRmbForRefundScreenContent only calls this from its RefundableData branch.
    contractsContent(
        state = state as RefundState.RefundableData,
        onContractIdSelected = onContractIdSelected,
    )
}

fun dispatchRefundAction(
    noRefundableItems: Boolean,
    onDismiss: () -> Unit,
    onSelectContract: (RefundableProductData) -> Unit,
    state: RefundState,
) {
    // When the list has no refundable items, the card button acts as a close button. Otherwise it
    // confirms the chosen contract.
    if (noRefundableItems) {
        onDismiss()
    } else {
        // The non-null assertion relies on the caller enabling the button only when
        // selectedContract is set, or when there are no refundable items and this branch is not
        // reached. Called in any other situation, it throws.
        onSelectContract((state as RefundState.RefundableData).selectedContract!!)
    }
}

@Composable
fun contractItem(
    contract: TicketInfo,
    isSelectable: Boolean,
    isRefundable: Boolean,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onClick: () -> Unit = {},
) {
    Column(modifier = modifier) {
        val spacingLg = resolveSpacing(SpacingTokens.spacingLg)
        // Padding is applied before selectable, so the clickable radio area sits inside the
        // horizontal padding rather than covering it. Non-selectable items get no click handling
        // at all.
        val modifier2 = Modifier.padding(horizontal = spacingLg)
            .then(
                if (isSelectable) {
                    Modifier.selectable(
                        selected = isSelected,
                        role = Role.RadioButton,
                        onClick = onClick,
                    )
                } else {
                    Modifier
                }
            )
        // Non-refundable contracts are drawn greyed out and unavailable. Prices and document links
        // are hidden for every item.
        TicketOnDevice(
            modifier = modifier2,
            ticket = contract,
            isAvailable = isRefundable,
            isGrey = !isRefundable,
            horizontalPadding = 0.dp,
            showDocumentLink = false,
            showTicketDetail = true,
            showPrice = false,
            canSelect = isSelectable,
            isSelected = isSelected,
        )
        // Contracts that cannot be refunded explain why below the ticket
        if (!isRefundable) {
            // The status code may be null, and refundableMessage then falls back to its default
            // message.
            val messageRes = refundableMessage(contract.refundableStatus)
            MessageV2Small(
                modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm)),
                message = stringResource(messageRes),
                type = MessageType.INFO,
                isMobile = true,
            )
        }
    }
}

@Composable
fun contractsContent(
    state: RefundState.RefundableData,
    modifier: Modifier = Modifier,
    onContractIdSelected: (String) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        horizontalAlignment = Alignment.Start,
    ) {
        if (state.refundableItems.isNotEmpty()) {
            Text(
                text = stringResource(ResourceIds2.refundableContractsHeader),
                style = getTypography(TextStyles.h4Bold),
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
            )
            // Items are only selectable when there is more than one refundable contract. A lone
            // contract is drawn without radio behaviour and selected by the effect below.
            state.refundableItems.forEach { contract ->
                val isMultipleContracts = remember(state.refundableItems) { state.refundableItems.size > 1 }
                // isSelected compares the item id with the selected contract converted to an id
                // string by formatTransportContractId, so no item is selected while
                // selectedContract is null. Tapping an item whose id is null does nothing.
                contractItem(
                    contract = contract,
                    isSelectable = isMultipleContracts,
                    isRefundable = true,
                    isSelected = contract.id == state.selectedContract?.let(::formatTransportContractId),
                    onClick = { contract.id?.let(onContractIdSelected) },
                )
            }
            // A single refundable contract is selected automatically
            if (state.refundableItems.size == 1) {
                // Keyed on true, this effect runs once when the branch enters composition. If the
                // list changes to a different single item while this branch stays composed, it is
                // not relaunched. A null id skips the callback.
                LaunchedEffect(true) {
                    onContractIdSelected(state.refundableItems.first().id ?: return@LaunchedEffect)
                }
            }
        }

        // The non-refundable section follows the refundable one and is informational only, with no
        // selection or click handling.
        if (state.notRefundableItems.isNotEmpty()) {
            Text(
                text = stringResource(ResourceIds2.notRefundableContractsHeader),
                style = getTypography(TextStyles.h4Bold),
                modifier = Modifier
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
                    .padding(top = resolveSpacing(SpacingTokens.spacingSm)),
            )
            state.notRefundableItems.forEach { contract ->
                contractItem(
                    contract = contract,
                    isSelectable = false,
                    isRefundable = false,
                )
            }
        }

        // The footer is shown only when at least one refundable contract is listed, and it sits
        // after both sections.
        if (state.refundableItems.isNotEmpty()) {
            Text(
                text = stringResource(ResourceIds2.refundableContractsFooter),
                style = getTypography(TextStyles.smRegular),
                modifier = Modifier
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
                    .padding(top = resolveSpacing(SpacingTokens.spacingSm)),
            )
        }
    }
}

@Composable
fun savRmbForRefundScreen(
    state: RefundState,
    isDarkTheme: Boolean,
    modifier: Modifier = Modifier,
    onContractIdSelected: (String) -> Unit = {},
    onSelectContract: (RefundableProductData) -> Unit = {},
    onRetry: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // animateContentSize animates the size change when the state switches, for example from
    // loading to the contract list. The loading state is laid out without vertical scrolling,
    // while every other state can scroll.
    ScreenBackground(
        modifier = modifier
            .animateContentSize()
            .fillMaxSize()
            .then(
                if (state is RefundState.LoadingState) Modifier else Modifier.verticalScroll(rememberScrollState()),
            ),
    ) {
        savRmbForRefundScreenContent(
            isDarkTheme = isDarkTheme,
            state = state,
            onRetry = onRetry,
            onDismiss = onDismiss,
            onSelectContract = onSelectContract,
            onContractIdSelected = onContractIdSelected,
        )
    }
}

@Composable
fun savRmbForRefundScreenContent(
    isDarkTheme: Boolean,
    state: RefundState,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onSelectContract: (RefundableProductData) -> Unit,
    onContractIdSelected: (String) -> Unit,
) {
    // A single cover image is chosen per theme and shared by the empty-state and contract cards.
    val coverId = if (isDarkTheme) DrawableIds.savCoverDark else DrawableIds.savCover
    when (state) {
        is RefundState.ErrorState -> {
            // The primary action retries and the secondary action, labelled with the platform's
            // cancel string, dismisses. The noNetwork flag tells the error card whether to ask the
            // user to check connectivity.
            PassesCardError(
                title = stringResource(ResourceIds2.refundErrorMessage),
                checkConnectivity = state.noNetwork,
                onPrimaryClick = onRetry,
                secondaryLabel = android.R.string.cancel,
                onSecondaryClick = onDismiss,
            )
        }
        RefundState.LoadingState -> {
            TramLoadingStatIndicator(
                modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingScreenPadding)),
            )
        }
        RefundState.NoContractState -> {
            // The no-contract card picks the dark or light title and description to match the
            // theme. It is given no button label or click handler.
            ElneZaCard(
                coverId = coverId,
                buttonIcon = IconIds.emptyStateIcon,
                desc = stringResource(
                    if (isDarkTheme) ResourceIds2.noContractDescriptionDark else ResourceIds2.noContractDescription,
                ),
                title = stringResource(
                    if (isDarkTheme) ResourceIds2.noContractTitleDark else ResourceIds2.noContractTitle,
                ),
            )
        }
        is RefundState.RefundableData -> {
            // This flag drives the title, icon, label, enabled state and button action together,
            // so those always agree with each other.
            val hasNoRefundableItems = remember(state.refundableItems) { state.refundableItems.isEmpty() }
            val title = if (hasNoRefundableItems) {
                stringResource(CommonStrings.noRefundableContracts)
            } else {
                stringResource(ResourceIds2.refundableContractsTitle)
            }
            val buttonIcon = if (hasNoRefundableItems) IconIds.emptyStateIcon else null
            val buttonLabel = if (hasNoRefundableItems) null else stringResource(ButtonLabels.confirm)
            // Example: with two refundable items and nothing selected, the button shows the
            // confirm label but stays disabled until an item is tapped and selectedContract is
            // set. With zero refundable items, it shows the empty-state icon, stays enabled and
            // dismisses on click.
            ElneZaCard(
                coverId = coverId,
                message = title,
                buttonIcon = buttonIcon,
                buttonLabel = buttonLabel,
                isButtonEnabled = hasNoRefundableItems || state.selectedContract != null,
                onButtonClick = {
                    dispatchRefundAction(
                        noRefundableItems = hasNoRefundableItems,
                        onDismiss = onDismiss,
                        onSelectContract = onSelectContract,
                        state = state,
                    )
                },
                onCloseFeature = onDismiss,
            ) {
                renderRefundContent(
                    state = state,
                    onContractIdSelected = onContractIdSelected,
                )
            }
        }
    }
}

// Picks the message explaining why a contract cannot be refunded, from its status code
fun refundableMessage(code: Int?): Int {
    // Matching is on exact values, so a null code matches nothing and returns the default message.
    // Codes 15 and 3 share a message even though they are checked separately.
    if (code == 15) {
        return ResourceIds2.expiredOrUsedMessage
    }
    if (code == 3) {
        return ResourceIds2.expiredOrUsedMessage
    }
    // For example, code 4097 returns notRefundableMessage, while a code not listed here, such as
    // 7, falls through to the default.
    if (
        code == 21 ||
        code == 16405 ||
        code == 256 ||
        code == 4097 ||
        code == 2
    ) {
        return ResourceIds2.notRefundableMessage
    }
    // Codes 1 and 0 both map to refundBlockedMessage.
    if (code == 1 || code == 0) {
        return ResourceIds2.refundBlockedMessage
    }
    return ResourceIds2.defaultRefundMessage
}
