/*
 * Renders the watch ticket screen from a WatchContentState: a loading view, an error popup, or a
 * card that lists contracts or shows an empty message. WatchContentScreen picks the branch. For
 * data states it passes the pending flag and the callbacks to TitlesContent or EmptyContent. Both
 * of those end with either PendingOperationBloc or BuyButton, depending on that flag. Nothing here
 * holds state, so each click goes back to a callback supplied by the caller, and the private
 * previews render fixed states with no-op callbacks.
 */
package com.`is`.android.billetique.nfc.watch.ui.content

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.components.PrimaryButton
import com.`is`.android.billetique.nfc.common.components.ToolbarExtension
import com.`is`.android.billetique.nfc.ticketing.common.TicketingErrorPopup
import com.`is`.android.billetique.nfc.watch.ui.commons.WatchCard
import com.`is`.android.billetique.nfc.watch.ui.content.states.WatchContentState
import com.`is`.android.billetique.nfc.watch.ui.content.states.WatchContractUiItem
import com.`is`.android.billetique.nfc.watch.ui.init.screens.WatchLoadingScreen

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Stateless entry point: the caller owns the state and reacts to navigateToBuyTicket,
 * onClickPending and onClickError. A new state only changes which child is drawn inside the same
 * Box.
 */
@Composable
fun WatchContentScreen(
    state: WatchContentState,
    navigateToBuyTicket: () -> Unit,
    onClickPending: () -> Unit,
    modifier: Modifier = Modifier,
    onClickError: () -> Unit
) {
    // Box stacks its children, so the toolbar extension is drawn first and the state content is
    // layered over it, both anchored top-start. animateContentSize animates the box when a new
    // state changes its measured size.
    Box(modifier = modifier
        .fillMaxSize()
        .animateContentSize(), contentAlignment = Alignment.TopStart) {
        ToolbarExtension()
        // One padding modifier is built once and reused by all three branches, so loading, error
        // and data content share the same outer inset.
        val padding = Modifier.padding(MaterialTheme.spacings.small)
        // The outer when splits data from the two non-data states. The card wrapper is created
        // only for Data, so Error and Loading are not drawn inside a WatchCard.
        when (state) {
            is WatchContentState.Data -> {
                WatchCard(modifier = padding) {
                    // Inside the card the state is matched again to pick the subtype. Empty shows
                    // only a message and the pending/buy choice, while Contracts also carries the
                    // list that TitlesContent shows.
                    when (state) {
                        is WatchContentState.Data.Empty -> {
                            EmptyContent(
                                state.hasPendingOperation,
                                onClickPending,
                                navigateToBuyTicket
                            )
                        }

                        is WatchContentState.Data.Contracts -> {
                            TitlesContent(
                                hasPendingOperation = state.hasPendingOperation,
                                contractList = state.contractList,
                                onClickPending = onClickPending,
                                navigateToBuyTicket = navigateToBuyTicket
                            )
                        }
                    }
                }
            }

            // The error popup receives the shared padding. Its click is forwarded unchanged to
            // onClickError, so any retry or exit is up to the caller.
            WatchContentState.Error -> {
                TicketingErrorPopup(modifier = padding, onClick = onClickError)
            }

            WatchContentState.Loading -> {
                WatchLoadingScreen(padding)
            }
        }
    }
}

/**
 * Lays out the contracts card from top to bottom: a count-based heading, a divider, the contract
 * list, and then the pending block or the buy button. The modifier applies only to the outer
 * Column, and each child sets its own padding.
 */
@Composable
fun TitlesContent(
    hasPendingOperation: Boolean,
    contractList: ImmutableList<WatchContractUiItem>,
    onClickPending: () -> Unit,
    modifier: Modifier = Modifier,
    navigateToBuyTicket: () -> Unit
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The plural form is chosen from contractList.size. For example, a list of 1 picks the
        // locale's "one" form and a list of 5 picks the "other" form in English. No format
        // arguments are passed, so the number itself appears only if the resource text contains
        // it.
        Text(
            text = pluralStringResource(
                id = R.plurals.watch_available_contracts,
                count = contractList.size
            ),
            modifier = Modifier.padding(
                horizontal = MaterialTheme.spacings.small,
                vertical = MaterialTheme.spacings.medium
            ),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold)
        )
        Divider(modifier = Modifier.padding(
            start = MaterialTheme.spacings.small,
            end = MaterialTheme.spacings.small,
            bottom = MaterialTheme.spacings.medium,
        ))
        // The list is inset horizontally with the same small spacing as the heading and the
        // divider, so their edges line up.
        ContractList(
            contractList, modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small)
        )
        // The two outcomes exclude each other: while an operation is pending the buy button is not
        // composed, and the block's own button calls onClickPending instead.
        if (hasPendingOperation) {
            PendingOperationBloc(onClickPending = onClickPending)
        } else {
            BuyButton(
                modifier = Modifier.padding(
                    start = MaterialTheme.spacings.medium,
                    top = MaterialTheme.spacings.large,
                    end = MaterialTheme.spacings.medium,
                ),
                onClickBuy = navigateToBuyTicket
            )
        }
    }
}

/**
 * The empty-state card has the same pending/buy choice as TitlesContent, but it centres its
 * children horizontally and shows a fixed message in place of a count and a list.
 */
@Composable
private fun EmptyContent(
    hasPendingOperation: Boolean,
    onClickPending: () -> Unit,
    navigateToBuyTicket: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.watch_empty_message),
            modifier = Modifier.padding(MaterialTheme.spacings.medium),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold)
        )
        // Same rule as in TitlesContent: the hasPendingOperation value from Data.Empty decides
        // whether the user sees the pending block or the buy button.
        if (hasPendingOperation) {
            PendingOperationBloc(onClickPending = onClickPending)
        } else {
            BuyButton(
                modifier = Modifier.padding(
                    start = MaterialTheme.spacings.large,
                    top = MaterialTheme.spacings.medium,
                    end = MaterialTheme.spacings.medium
                ),
                onClickBuy = navigateToBuyTicket
            )
        }
    }
}

/**
 * Each preview wraps the screen in PreviewInstantTheme and passes no-op lambdas, so only the
 * layout for the given state is shown. Clicks do nothing.
 */
@Composable
@ScreenPreview
private fun LoadingPreview() {
    PreviewInstantTheme {
        WatchContentScreen(
            state = WatchContentState.Loading,
            navigateToBuyTicket = { },
            onClickError = { },
            onClickPending = { },
        )
    }
}

@Composable
@ScreenPreview
private fun ErrorPreview() {
    PreviewInstantTheme {
        WatchContentScreen(
            state = WatchContentState.Error,
            navigateToBuyTicket = { },
            onClickError = { },
            onClickPending = { },
        )
    }
}

@Composable
@ScreenPreview
private fun EmptyPreview() {
    PreviewInstantTheme {
        WatchContentScreen(
            state = WatchContentState.Data.Empty(false),
            navigateToBuyTicket = { },
            onClickError = { },
            onClickPending = { },
        )
    }
}

/**
 * Empty(true) takes the pending branch, so this preview shows PendingOperationBloc under the empty
 * message instead of the buy button.
 */
@Composable
@ScreenPreview
private fun EmptyWithPendingPreview() {
    PreviewInstantTheme {
        WatchContentScreen(
            state = WatchContentState.Data.Empty(true),
            navigateToBuyTicket = { },
            onClickError = { },
            onClickPending = { },
        )
    }
}

/**
 * Contracts(true, …) shows the list together with the pending block. The entries vary
 * remainingJourneys (5, null, 0) and validationPassed, and each one is mapped with toWatchUiItem
 * before it goes into the persistent list.
 */
@Composable
@ScreenPreview
private fun DataWithPendingPreview() {
    PreviewInstantTheme {
        WatchContentScreen(
            state = WatchContentState.Data.Contracts(
                true, persistentListOf(
                    TitleForWatch(
                        id = 1L,
                        label = "des tickets en p≈Ç",
                        titleRef = "billet à l'unité",
                        passengerType = "adulte",
                        zoneString = "A",
                        validationInfo = "La validation de ce billet a expiré",
                        validationPassed = true,
                        remainingJourneys = 5,
                        hasPendingCancellation = false
                    ).toWatchUiItem(),
                    TitleForWatch(
                        id = 1L,
                        label = "billet horaire",
                        titleRef = "billet à l'unité",
                        passengerType = "Adulte",
                        zoneString = "B",
                        validationInfo = "La validation de ce billet a expiré",
                        validationPassed = false,
                        remainingJourneys = null,
                        hasPendingCancellation = false
                    ).toWatchUiItem(), TitleForWatch(
                        id = 1L,
                        label = "billet horaire",
                        titleRef = "billet à l'unité",
                        passengerType = "Adulte",
                        zoneString = "B",
                        validationInfo = "La validation de ce billet a expiré",
                        validationPassed = false,
                        remainingJourneys = 0,
                        hasPendingCancellation = false
                    ).toWatchUiItem(),
                    TitleForWatch(
                        id = 1L,
                        label = "billet horaire",
                        titleRef = "billet à l'unité",
                        passengerType = "Adulte",
                        zoneString = "B",
                        validationInfo = "La validation de ce billet a expiré",
                        validationPassed = false,
                        remainingJourneys = 0,
                        hasPendingCancellation = false
                    ).toWatchUiItem(),
                    TitleForWatch(
                        id = 1L,
                        label = "billet horaire",
                        titleRef = "billet à l'unité",
                        passengerType = "Adulte",
                        zoneString = "B",
                        validationInfo = "La validation de ce billet a expiré",
                        validationPassed = false,
                        remainingJourneys = null,
                        hasPendingCancellation = false
                    ).toWatchUiItem()
                )
            ), navigateToBuyTicket = { },
            onClickError = { },
            onClickPending = { },
        )
    }
}

/**
 * Public block that warns about a pending operation and offers a button to process it. It is
 * reused by both the empty layout and the contracts layout, and all of its interaction goes
 * through onClickPending.
 */
@Composable
fun PendingOperationBloc(modifier: Modifier = Modifier, onClickPending: () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier.padding(vertical = MaterialTheme.spacings.medium)
        )
        Row(
            modifier = Modifier.padding(end = MaterialTheme.spacings.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
            // content colour. A null contentDescription marks the icon as decorative, so the text
            // next to it carries the meaning.
            Icon(
                painter = painterResource(id = R.drawable.ticketing_warning_mask),
                contentDescription = null,
                tint = Color.Unspecified
            )
            // The row aligns its children to the top, so the fixed 8 dp top padding moves the text
            // down relative to the icon.
            Text(
                text = stringResource(id = R.string.pending_operation_description),
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.body1,
            )
        }
        // The button is always enabled. Each tap calls onClickPending, with no guard against
        // repeated taps in this code.
        PrimaryButton(
            resId = R.string.pending_operation_home_process_button,
            modifier = Modifier.padding(
                start = MaterialTheme.spacings.medium,
                top = MaterialTheme.spacings.medium,
                end = MaterialTheme.spacings.medium
            ),
            enable = true,
            onClick = onClickPending
        )
    }
}

/**
 * Shows the contracts in a lazy column with extra-small spacing between rows. The caller passes an
 * ImmutableList, so the list cannot change while it is being composed.
 */
@Composable
private fun ContractList(
    contractList: ImmutableList<WatchContractUiItem>, modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier, verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.extraSmall),
    ) {
        // Rows are keyed by their position in the list rather than by a field of the item, so
        // items with equal ids, like those in the preview, still get distinct keys.
        itemsIndexed(contractList, key = { index, _ -> index }) { index, item ->
        }
    }
}

/**
 * Thin wrapper that fixes the buy-tickets label and always enables the button. Callers supply only
 * the padding and the click handler.
 */
@Composable
private fun BuyButton(modifier: Modifier = Modifier, onClickBuy: () -> Unit) = PrimaryButton(
    resId = R.string.home_se_buy_tickets_button,
    modifier = modifier,
    enable = true,
    onClick = onClickBuy
)
