/*
 * Shows the receipts screen: a paged list of purchases grouped under day headers, with a button
 * overlaid at the bottom for sending receipts, and an error dialog. The public ReceiptsScreen
 * collects three flows from ReceiptsViewModel and passes the plain values to a private overload of
 * the same name, so the layout code depends only on state and callbacks. That overload converts
 * the paging items into a ReceiptsState and shows a spinner, the list or an error view. The bottom
 * button's measured size is stored in a shared state and handed to every PurchaseItem.
 */
package receipts

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import design.compose.common.LoadableButton
import enterprise.support.components.EnterpriseDetailCard
import enterprise.support.components.PurchaseItem
import enterprise.support.components.PurchaseItemHeaderGroup
import components.SupportToolbar
import dateutils.formatHeaderDate
import dateutils.isSameDay
import errors.ErrorView
import purchasehistory.PurchaseHistoryEntry
import common.R as CommonR
import designsystem.R as DesignR
import enterprise.R as EnterpriseR

@Composable
fun ReceiptsScreen(
    viewModel: ReceiptsViewModel,
    onItemCheckChanged: (PurchaseHistoryEntry) -> Unit,
    onDoneClick: () -> Unit,
    onErrorDialogDismiss: () -> Unit,
    onContactSupport: () -> Unit,
) {
	// Each collectAsState call subscribes while this composable is in the composition, and a new
	// emission recomposes the screen.
	val state by viewModel.viewState.collectAsState()
	val sendReceiptsLoading by viewModel.sendReceiptsLoadingFlow.collectAsState()
	// The paging flow is collected as LazyPagingItems, which loads pages as rows are read and is
	// shared by the list and the state check below.
	val itemsState = viewModel.purchaseHistoryFlow.collectAsLazyPagingItems()
	ReceiptsScreen(
		state = state,
		sendReceiptsLoading = sendReceiptsLoading,
		itemsState = itemsState,
		onItemCheckChanged = onItemCheckChanged,
		onDoneClick = onDoneClick,
		onErrorDialogDismiss = onErrorDialogDismiss,
		onContactSupport = onContactSupport
	)
}

@Composable
private fun ReceiptsScreen(
    state: ReceiptsUiState,
    sendReceiptsLoading: Boolean,
    itemsState: LazyPagingItems<PurchaseHistoryItem>,
    onItemCheckChanged: (PurchaseHistoryEntry) -> Unit,
    onDoneClick: () -> Unit,
    onErrorDialogDismiss: () -> Unit,
    onContactSupport: () -> Unit,
) {
	SupportToolbar()
	// Size of the bottom button, updated on layout and handed to each purchase item
	val buttonSize = remember { mutableStateOf(IntSize.Zero) }
	// The paging items are converted into a ReceiptsState, which decides the branch below: Idle
	// shows a spinner, Empty and Data share the list layout, and Error shows an error view.
	val pagingState by itemsState.toState()
	when (val receiptsState = pagingState) {
		is ReceiptsState.Idle -> {
			Box(modifier = Modifier.fillMaxSize()) {
				CircularProgressIndicator(
					modifier = Modifier.align(Alignment.Center)
				)
			}
		}

		is ReceiptsState.Empty, is ReceiptsState.Data -> {
			// The Box lets the button sit over the list at the bottom instead of taking space
			// beneath it.
			Box {
				LazyColumn(
					modifier = Modifier
						.fillMaxSize()
						.padding(top = 20.dp)
				) {
					// The header card is added only when the UI state has a header, so a null
					// header leaves the list starting at the spacer.
					state.header?.let { header ->
						item(key = "header") {
							EnterpriseDetailCard(
								header.title,
								header.name,
								Modifier
									.padding(bottom = 15.dp)
									.padding(horizontal = 10.dp)
							) {
								// The header card's lower content is the optional support name and
								// hint.
								BottomHeaderContent(state)
							}
						}
					}

					// A spacer with a fixed key that separates the header from the purchases in
					// both the Empty and Data cases.
					item(key = "card") {
						Spacer(modifier = Modifier.height(10.dp))
					}

					when (receiptsState) {
						is ReceiptsState.Empty -> {
							item {
								EmptyPurchaseItemCard()
							}
						}

						is ReceiptsState.Data -> {
							// The key combines index, amount, contract name and checked flag. For
							// example, row 3 with amount 12.5, contract "A" and checked false gets
							// "3 - 12.5 - A - false". Toggling the checkbox changes the key, so
							// Compose treats the row as a new item. The index prefix keeps keys
							// unique when two rows share every other field.
							items(
								count = receiptsState.pagingItems.itemCount,
								key = { index ->
									val item = receiptsState.pagingItems[index] as PurchaseHistoryItem
									"$index - ${item.purchaseHistory.totalAmount} - ${item.purchaseHistory.contractName} - ${item.checked}"
								}
							) { currentIndex ->
								val current = receiptsState.pagingItems[currentIndex] as PurchaseHistoryItem?
								if (current != null) {
									// The first row always opens a date group. Later rows open a
									// new group only when their date is on a different day than
									// the row above. For example, rows dated Mon, Mon and Tue
									// produce headers above rows 0 and 2 only.
									if (currentIndex == 0) {
										PurchaseItemHeaderGroup(formatHeaderDate(current.purchaseHistory.date))
									} else {
										val previous = receiptsState.pagingItems[currentIndex - 1] as PurchaseHistoryItem
										val previousDate = previous.purchaseHistory.date
										val currentDate = current.purchaseHistory.date
										val isSameDay = currentDate.isSameDay(previousDate)
										if (!isSameDay) {
											PurchaseItemHeaderGroup(formatHeaderDate(currentDate))
										}
									}
									Divider(modifier = Modifier.padding(horizontal = 10.dp))
									// Every purchase row gets the same buttonSize state, so a
									// change in the button's measured size reaches all visible
									// rows.
									PurchaseItem(current, buttonSize, onItemCheckChanged)
								}
							}

							// A final divider closes off the last purchase row, since each row
							// draws its divider only above itself.
							item {
								Divider(modifier = Modifier.padding(horizontal = 10.dp))
							}
						}

						else -> Unit
					}
				}
				// The button is aligned to the bottom of the Box and reports its size on every
				// layout change into buttonSize. Its loading indicator follows
				// state.sendReceiptsLoading from the UI state rather than the separately collected
				// flow.
				LoadableButton(
					state.sendReceiptsLoading,
					onDoneClick,
					Modifier
						.fillMaxWidth()
						.padding(horizontal = 30.dp)
						.padding(bottom = 20.dp)
						.heightIn(min = 44.dp)
						.align(Alignment.BottomCenter)
						.onSizeChanged { buttonSize.value = it },
					false,
					buttonContent = {
						if (state.sendReceiptsLoading) {
							CircularProgressIndicator()
						}
					}
				) {
					Text(text = stringResource(EnterpriseR.string.send_receipts))
				}
			}
		}

		is ReceiptsState.Error -> {
			// The list and the send button are not shown in this branch, only the generic error
			// title and message.
			ErrorView(
				stringResource(CommonR.string.error_title),
				stringResource(CommonR.string.error_message),
				Modifier.padding(top = 20.dp)
			)
		}
	}

    // The dialog is placed after the when, so it can appear above any of the branches. It is shown
    // whenever the collected sendReceiptsLoading value is true.
    ErrorAlert(
        visible = sendReceiptsLoading,
        onDismiss = onErrorDialogDismiss,
        onErrorDialog = onContactSupport
    )
}

/**
 * Composes nothing when the UI state has no support name. Otherwise it shows the name in bold, a
 * small gap and a fixed hint string.
 */
@Composable
private fun BottomHeaderContent(
    state: ReceiptsUiState
) {
    state.supportName?.let {
        Text(
            text = it,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.subtitle1
        )
        Spacer(
            modifier = Modifier.padding(vertical = 5.dp)
        )
        Text(
            text = stringResource(EnterpriseR.string.receipts_support_hint),
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Used for the Empty state. The card's top corners are square, and its only child is a zero-height
 * spacer, so it adds no content height and shows only its shape and elevation at full width.
 */
@Composable
internal fun EmptyPurchaseItemCard(
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        shape = MaterialTheme.shapes.medium.copy(
            topStart = ZeroCornerSize,
            topEnd = ZeroCornerSize
        ),
        elevation = 6.dp
    ) {
        Spacer(
            modifier = Modifier.height(0.dp)
        )
    }
}

/**
 * Composes nothing while visible is false. When visible, a dialog shows an icon, a title, a
 * message and two buttons.
 */
@Composable
private fun ErrorAlert(
    visible: Boolean,
    onDismiss: () -> Unit,
    onErrorDialog: () -> Unit
) {
    if (visible) {
        // Tapping outside the dialog or pressing back calls onDismiss, the same callback as the
        // Dismiss button.
        Dialog(onDismissRequest = onDismiss) {
            Card(
                shape = RoundedCornerShape(6.dp),
                elevation = 6.dp
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Icon(
                        painter = painterResource(DesignR.drawable.ic_error),
                        contentDescription = null,
                        modifier = Modifier.size(55.dp),
                        tint = colorResource(DesignR.color.error)
                    )
                    Text(
                        text = stringResource(CommonR.string.error_title),
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(EnterpriseR.string.receipts_error_message),
                        modifier = Modifier.padding(8.dp),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .height(60.dp)
                            .padding(8.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(6.dp)
                    ) {
                        Text(text = stringResource(CommonR.string.dismiss))
                    }
                    // The outlined button calls onErrorDialog, which the screen wires to its
                    // contact-support callback. Its border uses the theme's primary color.
                    OutlinedButton(
                        onClick = onErrorDialog,
                        modifier = Modifier
                            .height(60.dp)
                            .padding(8.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(6.dp),
                        border = BorderStroke(ButtonDefaults.OutlinedBorderSize, MaterialTheme.colors.primary)
                    ) {
                        Text(text = stringResource(EnterpriseR.string.contact_support))
                    }
                }
            }
        }
    }
}
