/*
 * Builds a set of composable previews, each constructing one sample block state and passing it to
 * panel along with click callbacks. The samples cover CardBlocks.Summary and Filter and the
 * BetaSettingsState variants Tickets, Selector and Switch. Every callback calls a member method of
 * this object, and all of those methods have empty bodies, so clicks in any preview do nothing.
 * cardViewPreview is the exception: it embeds an inflated view-based card through AndroidView
 * instead of calling panel. Nothing is shared between previews, and none of the sample data is
 * remembered, so each composition rebuilds it, including fresh Date() values.
 */
package app.watch.content

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.calypso.HolderInfos
import app.resources3.ResourceIds2
import app.ui.binding5.CardItemBinding6
import app.util.CalendarUnit
import app.util.addCalendarField
import cardcontent.playShake
import com.google.android.material.card.MaterialCardView
import java.util.Date
import ticket.items.DayTicketInfo
import ticket.items.IntervalTicketInfo
import ticket.items.PasseContractQuantityItem
import z31.BetaSettingsState
import z31.CardBlocks
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.fillMaxWidth
import kotlinx.collections.immutable.persistentListOf

object ExternalContentComposables {

    @Composable
    fun summaryPreview() {
        // Holds no elements. The Nothing element type lets this one empty immutable list satisfy
        // any list parameter type.
        val nfcBlocks = persistentListOf<Nothing>()
        // stringResource needs a composition, so this line only works inside a composable. The
        // date is the current time at composition.
        val holderInfos = HolderInfos(stringResource(ResourceIds2.holderName), Date())
        val block = CardBlocks.Summary(
            isActive = true,
            nfcBlocks = nfcBlocks,
            holderInfos = holderInfos,
            isInForeground = true,
            isCollapsed = false,
            isRefreshing = false
        )
        // The four lambdas wrap member calls, mapping edit, delete, share and forget to the
        // summary handlers.
        panel(
            block = block,
            onEditClick = { onSummaryEdit() },
            onDeleteClick = { onSummaryDelete() },
            onSharedClick = { onSummaryShare() },
            onForgetClick = { onSummaryDismiss() }
        )
    }
    /**
     * These handlers and the others below have empty bodies, so panel's clicks reach them but
     * change nothing.
     */
    fun onSummaryEdit() { }
    fun onSummaryDelete() { }
    fun onSummaryShare() { }
    fun onSummaryDismiss() { }

    @Composable
    fun filterPreview() {
        // Filter is passed as the object itself and has no parameters to set.
        val block = CardBlocks.Filter
        panel(
            block = block,
            onEditClick = { onFilterAll() },
            onDeleteClick = { onFilterActive() },
            onSharedClick = { onFilterExpired() },
            onForgetClick = { onFilterReset() }
        )
    }
    fun onFilterAll() { }
    fun onFilterActive() { }
    fun onFilterExpired() { }
    fun onFilterReset() { }

    @Composable
    fun ticketFormPreview() {
        // Holds one item each of three ticket kinds, in this order. They use different imageUrl
        // values ("1", null, "2") and index values (3, -1, 0), so panel receives a mix that
        // includes a null image and a negative index.
        val nfcBlocks = persistentListOf(
            DayTicketInfo(
                title = "Ticket Single Date",
                imageUrl = "1",
                index = 3,
                buyDate = Date()
            ),
            PasseContractQuantityItem(
                title = "Ticket Quantity",
                imageUrl = null,
                index = -1,
                quantity = 100
            ),
            IntervalTicketInfo(
                title = "Ticket Range Date",
                imageUrl = "2",
                index = 0,
                startDate = Date(),
                endDate = addCalendarField(Date(), CalendarUnit.DATE, 1)
            )
        )
        // Unlike datePickerPreview, this sets isRefreshAvailable explicitly.
        val block = BetaSettingsState.Tickets(
            isRefreshAvailable = true,
            nfcBlocks = nfcBlocks
        )
        panel(
            block = block,
            onEditClick = { onSingleDateSelected() },
            onDeleteClick = { onRangeSelected() },
            onSharedClick = { onQuantityChanged() },
            onForgetClick = { onTicketSubmit() }
        )
    }
    fun onSingleDateSelected() { }
    fun onRangeSelected() { }
    fun onQuantityChanged() { }
    fun onTicketSubmit() { }

    @Composable
    fun datePickerPreview() {
        // Only nfcBlocks is given, as an empty list, so every other Tickets parameter takes its
        // default.
        val block = BetaSettingsState.Tickets(
            nfcBlocks = persistentListOf()
        )
        panel(
            block = block,
            onEditClick = { onDatePickerOpen() },
            onDeleteClick = { onDatePickerClose() },
            onSharedClick = { onDatePickerCancel() },
            onForgetClick = { onDatePickerConfirm() }
        )
    }
    fun onDatePickerOpen() { }
    fun onDatePickerClose() { }
    fun onDatePickerCancel() { }
    fun onDatePickerConfirm() { }

    @Composable
    fun cardViewPreview() {
        val modifier = Modifier.fillMaxWidth()
        // The first lambda is the factory, run once when the view is created. No update block is
        // passed, so recomposition never refreshes the card.
        AndroidView(
            { context -> createCardView(context) },
            modifier
        )
    }
    /**
     * Factory passed to AndroidView, which supplies the context. It inflates with no parent view and
     * starts the shake before the view is returned.
     */
    fun createCardView(context: android.content.Context): MaterialCardView {
        val binding = CardItemBinding6.inflate(LayoutInflater.from(context))
        binding.playShake()
        // The root is returned typed as MaterialCardView, which is what AndroidView hosts.
        return binding.root
    }

    @Composable
    fun selectorPreview() {
        // Selector, like Switch below, is passed without parameters.
        val block = BetaSettingsState.Selector
        panel(
            block = block,
            onEditClick = { onSelectorOptionA() },
            onDeleteClick = { onSelectorOptionB() },
            onSharedClick = { onSelectorOptionC() },
            onForgetClick = { onSelectorOptionD() }
        )
    }
    fun onSelectorOptionA() { }
    fun onSelectorOptionB() { }
    fun onSelectorOptionC() { }
    fun onSelectorOptionD() { }

    @Composable
    fun switchPreview() {
        val block = BetaSettingsState.Switch
        panel(
            block = block,
            onEditClick = { onSwitchOn() },
            onDeleteClick = { onSwitchOff() },
            onSharedClick = { onSwitchToggle() },
            onForgetClick = { onSwitchReset() }
        )
    }
    fun onSwitchOn() { }
    fun onSwitchOff() { }
    fun onSwitchToggle() { }
    fun onSwitchReset() { }

    @Composable
    fun ticketListPreview() {
        val nfcBlocks = persistentListOf<Nothing>()
        val block = BetaSettingsState.Tickets(
            isRefreshAvailable = true,
            nfcBlocks = nfcBlocks
        )
        // This is the only preview that supplies onSignaturesClick, giving panel five callbacks.
        // The other previews leave that one to panel's default.
        panel(
            block = block,
            onEditClick = { onTicketListItemClick() },
            onDeleteClick = { onTicketListItemLongClick() },
            onSharedClick = { onTicketListRefresh() },
            onSignaturesClick = { onTicketListSwipe() },
            onForgetClick = { onTicketListEmpty() }
        )
    }
    fun onTicketListItemClick() { }
    fun onTicketListItemLongClick() { }
    fun onTicketListRefresh() { }
    fun onTicketListSwipe() { }
    fun onTicketListEmpty() { }

    @Composable
    fun rangeCardPreview() {
        val nfcBlocks = persistentListOf<Nothing>()
        // Compared with summaryPreview, this omits isActive, passes null holderInfos with
        // isInForeground false, and adds a lastReadDate of now and isTicketRemoved set to true. It
        // therefore shows a removed-ticket summary with no holder info.
        val block = CardBlocks.Summary(
            nfcBlocks = nfcBlocks,
            holderInfos = null,
            isInForeground = false,
            isCollapsed = false,
            isRefreshing = false,
            lastReadDate = Date(),
            isTicketRemoved = true
        )
        panel(
            block = block,
            onEditClick = { onRangeStartChanged() },
            onDeleteClick = { onRangeEndChanged() },
            onSharedClick = { onRangeCleared() },
            onForgetClick = { onRangeConfirmed() }
        )
    }
    fun onRangeStartChanged() { }
    fun onRangeEndChanged() { }
    fun onRangeCleared() { }
    fun onRangeConfirmed() { }
}
