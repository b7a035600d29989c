/*
 * Renders the screen for reordering favourite stop areas, along with the success, discard and
 * error dialogs that go with it. Public entry points pass caller callbacks down to private
 * composables, and these keep no state of their own. Each row reports its position in
 * content.stopAreas through onPrimary (move up) or onSecondary (move down). The caller then
 * supplies a new Content in the new order, and the list redraws it, animating the rows that moved.
 * Saving, discarding and retrying are left to the caller through onSave and the dialog callbacks.
 */
package selderen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing
import app.design.theme.getTypography as typography
import app.marker.getModeIndexInList
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.transport.ui.ModeAndLinesFlowRow
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import androidx.compose.material3.VerticalDivider
import design.compose.common.AppCard
import kotlinx.collections.immutable.toImmutableList

/**
 * Public entry point for the order list. It forwards all four arguments unchanged to orderList, so
 * the list layout and its wiring can change without touching callers.
 */
@Composable
fun orderListContent(
    content: FavoriteStopAreasState.Content,
    onPrimary: (position: Int) -> Unit,
    onSecondary: (position: Int) -> Unit,
    onSave: () -> Unit,
) {
    orderList(
        content = content,
        onPrimary = onPrimary,
        onSecondary = onSecondary,
        onSave = onSave,
    )
}

/**
 * Stacks the scrollable list above a full-width save button, inside one horizontal padding shared
 * by both.
 */
@Composable
private fun orderList(
    content: FavoriteStopAreasState.Content,
    onPrimary: (position: Int) -> Unit,
    onSecondary: (position: Int) -> Unit,
    onSave: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
    ) {
        // weight(1f) gives the list all the height the button does not need, so the button stays
        // pinned at the bottom and the list scrolls above it.
        LazyColumn(
            modifier = Modifier.weight(1f),
        ) {
            buildOrderItems(content, onPrimary, onSecondary)
        }

        // The save button does no work here: onSave decides what saving means, for example
        // persisting the current order of content.stopAreas.
        primaryButton(
            text = stringResource(
                id = StringIds2.stop_area_order_save,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = resolveSpacing(SpacingTokens.spacingLg)),
            onClick = onSave,
        )
    }
}

/**
 * Adds one empty header item and then one card per stop area. Each card is followed by a small
 * spacer, so the gap also appears after the last card.
 */
private fun LazyListScope.buildOrderItems(
    content: FavoriteStopAreasState.Content,
    onPrimary: (position: Int) -> Unit,
    onSecondary: (position: Int) -> Unit,
) {
    // This empty item always sits first in the lazy list, so the stop-area cards start at lazy
    // index 1. The index given to the callbacks comes from itemsIndexed over content.stopAreas, so
    // it is still 0-based within that list.
    item(key = "header") {}
    // Each card uses its stop-area id as its lazy-list key. Compose requires keys within a
    // LazyColumn to be unique, so two items with the same stopAreaId would fail at runtime.
    itemsIndexed(
        items = content.stopAreas,
        key = { index, item -> itemKey(index, item) },
    ) { index, item ->
        val isFirst = index == 0
        // With three stop areas, index 0 is first (move-up disabled), index 2 is last (move-down
        // disabled) and index 1 has both enabled. With a single stop area, both flags are true and
        // both buttons are disabled.
        val isLast = index == content.stopAreas.size - 1

        // The lambdas capture this row's index, so each click reports the row's current position,
        // not the stop area's id.
        itemCard(
            item = item,
            isFirst = isFirst,
            isLast = isLast,
            onPrimary = { onPrimary(index) },
            onSecondary = { onSecondary(index) },
            modifier = Modifier.animateItem(),
        )

        // Spacing between cards lives in each item rather than in the list arrangement, so the
        // spacer moves with its card.
        Spacer(Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
    }
}

/**
 * Derives the key from the item alone and ignores index. A stop area therefore keeps its key as it
 * moves, which is what lets animateItem animate the move.
 */
private fun itemKey(
    index: Int,
    item: StopAreaOrderItem,
): Any = item.stopAreaId

/**
 * Lays out one card: a narrow column with the up and down buttons, a full-height vertical divider,
 * then the stop-area name and its modes and lines filling the rest of the width.
 */
@Composable
private fun itemCard(
    item: StopAreaOrderItem,
    isFirst: Boolean,
    isLast: Boolean,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppCard(
        modifier = modifier,
        content = {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Move up / move down buttons stacked in a narrow column
                Column(
                    Modifier.width(IntrinsicSize.Max),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The move-up button is disabled on the first row. itemLabel also greys its
                    // icon there, so the look matches the enabled state.
                    IconButton(
                        onClick = onPrimary,
                        enabled = !isFirst,
                        content = {
                            itemLabel(
                                item = item,
                                isFirst = isFirst,
                            )
                        },
                    )
                    // Divider is drawn full width between the two buttons. Its width comes from
                    // the column, which takes the widest button's intrinsic width.
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The move-down button is disabled on the last row, and itemSubtitle greys its
                    // icon to match.
                    IconButton(
                        onClick = onSecondary,
                        enabled = !isLast,
                        content = {
                            itemSubtitle(
                                item = item,
                                isLast = isLast,
                            )
                        },
                    )
                }

                VerticalDivider(modifier = Modifier.fillMaxHeight())

                // weight(1f) lets the title take all the width left after the button column and
                // the divider.
                stopAreaTitle(
                    item = item,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            horizontal = resolveSpacing(SpacingTokens.spacingLg),
                            vertical = resolveSpacing(SpacingTokens.spacingSm),
                        ),
                )
            }
        },
    )
}

/**
 * Shows the stop-area name in bold, with its modes and lines below it.
 */
@Composable
private fun stopAreaTitle(
    item: StopAreaOrderItem,
    modifier: Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = item.stopAreaName,
            style = typography(TextStyles.mdBold),
        )

        modeAndLines(item = item)
    }
}

/**
 * Draws the move-up icon. Its content description includes the stop-area name, so accessibility
 * services announce which stop would move.
 */
@Composable
private fun itemLabel(
    isFirst: Boolean,
    item: StopAreaOrderItem,
) {
    Icon(
        painter = painterResource(
            id = DrawableIds.ic_move_up,
        ),
        contentDescription =
            stringResource(
                StringIds2.stop_area_order_move_up_description,
                item.stopAreaName,
            ),
        tint =
            resolveColor(
                token =
                    if (!isFirst) {
                        ContentColors.contentAction
                    } else {
                        ContentColors.contentDisabled
                    },
            ),
    )
}

/**
 * Draws the move-down icon. It mirrors itemLabel, but uses the last-row flag and the move-down
 * description.
 */
@Composable
private fun itemSubtitle(
    isLast: Boolean,
    item: StopAreaOrderItem,
) {
    Icon(
        painter = painterResource(
            id = DrawableIds.ic_move_down,
        ),
        contentDescription =
            stringResource(
                StringIds2.stop_area_order_move_down_description,
                item.stopAreaName,
            ),
        tint =
            resolveColor(
                token =
                    if (!isLast) {
                        // Tint is the action colour unless this is the last row.
                        ContentColors.contentAction
                    } else {
                        ContentColors.contentDisabled
                    },
            ),
    )
}

// region Dialogs
@Composable
fun successDialogContent(onDismiss: () -> Unit) {
    // Public entry points for the dialogs, each forwarding its callbacks unchanged to a private
    // dialog.
    successDialog(onDismiss)
}

@Composable
fun discardDialogContent(
    onDiscard: () -> Unit,
    onDismiss: () -> Unit,
) {
    discardDialog(
        onDiscard = onDiscard,
        onDismiss = onDismiss,
    )
}

@Composable
fun errorDialogContent(
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    errorDialog(
        onRetry = onRetry,
        onDismiss = onDismiss,
    )
}

/**
 * Dismissing by tapping outside, pressing back or tapping the close button all go through the same
 * onDismiss.
 */
@Composable
private fun successDialog(onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        content = {
            Surface(
                shape = RoundedCornerShape(16.dp),
                elevation = 8.dp,
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(resolveSpacing(SpacingTokens.spacingMd)),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Color.Unspecified keeps the image's own colours instead of tinting it
                        // with the content colour.
                        Icon(
                            painter = painterResource(
                                id = DrawableIds.img_order_success,
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = Color.Unspecified,
                        )

                        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingLg)))

                        Text(
                            text = stringResource(
                                id = StringIds2.stop_area_order_success_message,
                            ),
                            textAlign = TextAlign.Center,
                            style = typography(TextStyles.h2Bold),
                        )

                        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingMd)))

                        primaryButton(
                            text = stringResource(
                                id = StringIds2.stop_area_order_close,
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onDismiss,
                        )
                    }
                },
            )
        },
    )
}

/**
 * A back press or a tap outside calls onDismiss, the same callback as the secondary button.
 * onDiscard is reached only through the primary button.
 */
@Composable
private fun discardDialog(
    onDiscard: () -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        content = {
            Surface(
                shape = RoundedCornerShape(16.dp),
                elevation = 8.dp,
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(resolveSpacing(SpacingTokens.spacingMd)),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(
                                id = StringIds2.stop_area_order_discard_message,
                            ),
                            textAlign = TextAlign.Center,
                            style = typography(TextStyles.h2Bold),
                        )

                        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingMd)))

                        // The primary button calls onDiscard.
                        primaryButton(
                            text = stringResource(
                                id = StringIds2.stop_area_order_save,
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onDiscard,
                        )

                        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))

                        // The secondary button calls onDismiss, the same as dismissing the dialog.
                        secondaryButton(
                            text = stringResource(
                                id = StringIds2.stop_area_order_discard,
                            ),
                            onClick = onDismiss,
                        )
                    }
                },
            )
        },
    )
}

/**
 * Offers close (secondary) above retry (primary). A back press or a tap outside acts like close
 * and calls onDismiss.
 */
@Composable
private fun errorDialog(
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        content = {
            Surface(
                shape = RoundedCornerShape(16.dp),
                elevation = 8.dp,
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(resolveSpacing(SpacingTokens.spacingMd)),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(
                                id = StringIds2.stop_area_order_error_message,
                            ),
                            textAlign = TextAlign.Center,
                            style = typography(TextStyles.h2Bold),
                        )

                        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingMd)))

                        secondaryButton(
                            text = stringResource(
                                id = StringIds2.stop_area_order_close,
                            ),
                            onClick = onDismiss,
                        )

                        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))

                        primaryButton(
                            text = stringResource(
                                id = StringIds2.stop_area_order_retry,
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onRetry,
                        )
                    }
                },
            )
        },
    )
}
// endregion

// region Mode & Line
@Composable
private fun modeAndLines(item: StopAreaOrderItem) {
    val context = LocalContext.current
    // Builds the list of distinct modes for the row, sorted by getModeIndexInList. remember
    // recomputes it only when scheduleItems changes, not on every recomposition.
    val modes =
        remember(item.scheduleItems) {
            // Duplicates are removed before sorting. For modes [bus, tram, bus], this yields [bus,
            // tram], then orders them by each mode's list index.
            item.scheduleItems
                .map { it.mode }
                .distinct()
                .sortedWith { mode1, mode2 ->
                    compareValues(
                        mode1.getModeIndexInList(context),
                        mode2.getModeIndexInList(context),
                    )
                }
                .toImmutableList()
        }

    // Lines are kept once per line id, with the first occurrence winning. They stay in
    // schedule-item order and are not sorted.
    val lines =
        remember(item.scheduleItems) {
            item.scheduleItems.map { it.line }.distinctBy { it.id }.toImmutableList()
        }

    // The converted immutable lists are passed on to the flow row, which lays out modes and lines.
    ModeAndLinesFlowRow(
        modes = modes,
        lines = lines,
    )
}
// endregion
