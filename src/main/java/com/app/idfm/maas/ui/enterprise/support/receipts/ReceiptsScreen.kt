/*
 * Builds a receipts selection screen from a view model's state, an error-dialog flag and a paged
 * list of purchases. The public ReceiptsScreen collects these streams and passes plain values to a
 * private overload, so the layout depends only on its arguments. That layout switches on the
 * paging state: a centered spinner while loading, a generic error card on failure, and otherwise a
 * lazy list with an optional enterprise header, a purchase header card, and either date-grouped
 * purchase rows or an empty-state line, with a done button pinned to the bottom. The button's
 * measured size is held in remembered state and passed to each purchase row, and the error dialog
 * is drawn after the state switch in every case.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.app.idfm.R
import com.app.idfm.maas.ui.enterprise.support.components.EnterpriseDetailCard
import com.app.idfm.maas.ui.enterprise.support.components.PurchaseHeaderCard
import com.app.idfm.maas.ui.enterprise.support.components.PurchaseItem
import com.app.idfm.maas.ui.enterprise.support.components.PurchaseItemHeaderGroup
import com.app.idfm.maas.ui.enterprise.support.components.ToolbarExtension
import design.compose.common.LoadableButton
import receipts.ReceiptsUiState as ReceiptsState
import com.calberio.maas.ui.serveractionviews.telveto.components.GenericErrorCard
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import app.util.isSameDay as sameDay
import com.`is`.android.sharedextensions.shortDayMonthYear

/**
 * Entry point used by callers; each collectAsState call recomposes the screen when its flow emits,
 * and the callbacks are forwarded unchanged to the stateless overload.
 */
@Composable
fun ReceiptsScreen(
    viewModel: ReceiptsViewModel,
    onItemCheckChanged: (PurchaseHistory) -> Unit,
    onDoneClick: () -> Unit,
    onErrorDialogDismiss: () -> Unit,
    onContactSupport: () -> Unit,
) {
    val state = viewModel.state.collectAsState()
    val showErrorDialog = viewModel.showErrorDialog.collectAsState()
    // Collects the paging flow into LazyPagingItems, which tracks load states and lets the list
    // below read and peek items by index.
    val items = viewModel.items.collectAsLazyPagingItems()
    ReceiptsScreen(
        state = state.value,
        showErrorDialog = showErrorDialog.value,
        items = items,
        onItemCheckChanged = onItemCheckChanged,
        onDoneClick = onDoneClick,
        onErrorDialogDismiss = onErrorDialogDismiss,
        onContactSupport = onContactSupport
    )
}

@Composable
private fun ReceiptsScreen(
    state: ReceiptsState,
    showErrorDialog: Boolean,
    items: LazyPagingItems<PurchaseHistoryItem>,
    onItemCheckChanged: (PurchaseHistory) -> Unit,
    onDoneClick: () -> Unit,
    onErrorDialogDismiss: () -> Unit,
    onContactSupport: () -> Unit
) {
    ToolbarExtension()

    // Starts at zero and is filled in by the done button's onSizeChanged callback, then handed as
    // the same state object to every PurchaseItem, so rows composed before the first measurement
    // see zero.
    val bottomContentSize = remember { mutableStateOf(IntSize.Zero) }
    // The branches below handle Loading, NoData, Data and Error; any other result reaches the
    // empty else, leaving only the toolbar and the error dialog on screen.
    val itemsState = items.toState().value
    when (itemsState) {
        is PurchaseItemsViewState.Loading -> {
            Box(Modifier.fillMaxSize()) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
        is PurchaseItemsViewState.NoData,
        is PurchaseItemsViewState.Data -> {

            // Stacking the list and the button in one Box lets the button align to the bottom
            // center and draw over the list instead of taking its own row.
            Box {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 20.dp)
                ) {
                    // The header item exists only when the state carries a header, and its fixed
                    // key keeps its identity while paged rows change around it.
                    state.header?.let { header ->
                        item(key = "header") {
                            EnterpriseDetailCard(
                                logoUrl = header.logoUrl,
                                name = header.name,
                                modifier = Modifier
                                    .padding(bottom = 15.dp)
                                    .padding(horizontal = 10.dp)
                            ) {
                                BottomHeaderContent(state)
                            }
                        }
                    }

                    item(key = "card") {
                        PurchaseHeaderCard(Modifier.padding(horizontal = 10.dp))
                    }
                    // With no data the list still shows the header and the purchase card, followed
                    // by a single empty-state line.
                    if (itemsState is PurchaseItemsViewState.NoData) {
                        item {
                            TicketEmptyState()
                        }
                    } else if (itemsState is PurchaseItemsViewState.Data) {
                        // The key joins the index, product id, order id and checked flag, so a row
                        // at index 3 becomes "3 - P - O - true" and toggling its check produces a
                        // new key; peek reads without triggering a page load, and a row not yet
                        // loaded falls back to its bare index.
                        items(
                            count = itemsState.pagingItems.itemCount,
                            key = { index ->
                                itemsState.pagingItems.peek(index)?.let { item ->
                                    "$index - ${item.purchaseHistory.productId} - ${item.purchaseHistory.orderId} - ${item.checked}"
                                } ?: index
                            }
                        ) { index ->
                            val item = itemsState.pagingItems[index]
                            // Indexing with the get operator can request more pages as the user
                            // scrolls; a null placeholder draws nothing for that row.
                            if (item != null) {
                                // A date header is shown before the first item and whenever the day changes
                                if (index == 0) {
                                    itemsState.pagingItems.peek(index)?.let {
                                        PurchaseItemHeaderGroup(it.purchaseHistory.purchaseDate.shortDayMonthYear())
                                    }
                                } else {
                                    // Both neighbors are read with peek so the comparison triggers
                                    // no loads; if either date is missing no header is drawn, and
                                    // rows 4 and 5 bought on the same day share the header drawn
                                    // above the earlier one.
                                    val previous =
                                        itemsState.pagingItems.peek(index - 1)?.purchaseHistory?.purchaseDate
                                    val current =
                                        itemsState.pagingItems.peek(index)?.purchaseHistory?.purchaseDate
                                    if (current != null && previous != null && !current.sameDay(previous)) {
                                        PurchaseItemHeaderGroup(current.shortDayMonthYear())
                                    }
                                }

                                // Every loaded row gets a divider above it, including the first
                                // row under its date header.
                                Divider(modifier = Modifier.padding(horizontal = 10.dp))
                                PurchaseItem(
                                    item,
                                    bottomContentSize,
                                    onItemCheckChanged
                                )
                            }
                        }
                        // Adds an 8 dp strip in the surface color after the last row, only when
                        // there is data.
                        item {
                            Box(
                                Modifier
                                    .background(MaterialTheme.colors.surface)
                                    .fillMaxWidth()
                                    .height(8.dp)
                            )
                        }
                    }
                }

                // The loading flag comes from the screen state, and the loader lambda checks it
                // again, so the spinner is composed only while receipts are being sent.
                LoadableButton(
                    loading = state.sendReceiptsLoading,
                    onClick = onDoneClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp)
                        .padding(bottom = 20.dp)
                        .heightIn(min = 44.dp)
                        .align(Alignment.BottomCenter)
                        .onSizeChanged {
                            // Records the button's size in pixels, measured inside the padding
                            // that comes earlier in the modifier chain.
                            bottomContentSize.value = it
                        },
                    loader = {
                        if (state.sendReceiptsLoading) {
                            CircularProgressIndicator()
                        }
                    }
                ) {
                    Text(text = stringResource(R.string.enterprise_support_receipts_done_cta))
                }
            }
        }
        is PurchaseItemsViewState.Error -> {
            // Paging errors show fixed generic strings from the core module, with no retry action
            // on this card.
            GenericErrorCard(
                title = stringResource(id = com.calberio.core.R.string.error_generic),
                description = stringResource(id = com.calberio.core.R.string.currently_impossible_use_service_error_message),
                modifier = Modifier.padding(top = 20.dp),
            )
        }
        else -> {}
    }

    // Placed outside the when block so the dialog can appear over any of the states above.
    ErrorAlert(
        show = showErrorDialog,
        onDismiss = onErrorDialogDismiss,
        onContactSupport = onContactSupport
    )
}

@Composable
private fun ErrorAlert(
    show: Boolean,
    onDismiss: () -> Unit,
    onContactSupport: () -> Unit
) {
    // Nothing is composed while the flag is false; the dialog stays up until the caller clears the
    // flag in response to onDismiss or onContactSupport.
    if (show) {
        // onDismissRequest fires on back press or a tap outside the dialog and uses the same
        // callback as the primary button.
        Dialog(
            onDismissRequest = onDismiss
        ) {
            Card(
                shape = RoundedCornerShape(6.dp),
                elevation = 6.dp,
            ) {
                Column(
                    Modifier
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon is decorative, so its content description is null and screen
                    // readers rely on the texts below it.
                    Icon(
                        painter = painterResource(com.calberio.maas.R.drawable.ic_dialog_error),
                        contentDescription = null,
                        tint = colorResource(id = com.calberio.design.R.color.red_error),
                        modifier = Modifier.size(55.dp)
                    )
                    Text(
                        text = stringResource(id = com.calberio.core.R.string.error_generic),
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(id = R.string.enterprise_support_receipts_error),
                        modifier = Modifier
                            .padding(8.dp),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    // The filled button only dismisses; the outlined button below calls
                    // onContactSupport without dismissing by itself.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .height(60.dp)
                            .padding(8.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(6.dp),
                    ) {
                        Text(
                            text = stringResource(id = R.string.enterprise_support_receipts_error_cta),
                            style = MaterialTheme.typography.button
                        )
                    }
                    OutlinedButton(
                        onClick = onContactSupport,
                        modifier = Modifier
                            .height(60.dp)
                            .padding(8.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(6.dp),
                        border = BorderStroke(
                            ButtonDefaults.OutlinedBorderSize,
                            MaterialTheme.colors.primary
                        ),
                    ) {
                        Text(
                            text = stringResource(id = R.string.contact_enterprise_support_button),
                            style = MaterialTheme.typography.button
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws nothing when supportName is null; otherwise it shows the name in bold, then the form
 * request line.
 */
@Composable
internal fun BottomHeaderContent(state: ReceiptsState) {
    state.supportName?.let {
        Text(
            text = it,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1
        )
        // Vertical padding of 5 dp on an empty Spacer gives a 10 dp gap between the two texts.
        Spacer(Modifier.padding(vertical = 5.dp))
        Text(
            text = stringResource(id = R.string.enterprise_support_receipts_form_request),
            style = MaterialTheme.typography.subtitle1
        )
    }
}

/**
 * The card's top corners are squared and its bottom corners follow the theme's medium shape, so it
 * can sit flush under another card while showing the same empty-state text.
 */
@Composable
fun EmptyPurchaseItemCard(modifier: Modifier = Modifier) {
    Card(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        shape = MaterialTheme.shapes.medium.copy(topEnd = ZeroCornerSize, topStart = ZeroCornerSize),
        elevation = 6.dp
    ) {
        TicketEmptyState()
    }
}

/** The line a receipts list without purchases shows. */
@Composable
private fun TicketEmptyState() {
    Text(
        stringResource(R.string.enterprise_support_receipts_empty),
        Modifier.padding(horizontal = 15.dp, vertical = 20.dp)
    )
}
