/*
 * Models what a passes tab screen can show: loading, an error that records whether the network was
 * unavailable, or a tab selection.
 */
package welnonia.tabs

import com.`is`.android.billetique.nfc.sav.ui.passes.DrasaTiaTab
import com.`is`.android.billetique.nfc.models.passes.DeviceLinkState
import kotlinx.collections.immutable.ImmutableList
import app.mobility.support.SupportType
import ticket.items.TicketItem
import ticket.items.WatchLinkState

sealed interface TabState {

    data object Loading : TabState

    data class Error(val isNoNetwork: Boolean) : TabState

    /**
     * ChangeTab and Data both implement this, so consumers can read the current tab and the
     * nullable backup count whether or not items have loaded.
     */
    interface TabSelection : TabState {
        val currentTab: DrasaTiaTab
        val backupCount: Int?
    }

    data class ChangeTab(
        override val currentTab: DrasaTiaTab,
        override val backupCount: Int?
    ) : TabSelection

    data class Data(
        override val currentTab: DrasaTiaTab,
        override val backupCount: Int?,
        val items: ImmutableList<TicketItem>,
        val isCurrentDeviceLinked: DeviceLinkState,
        val isCurrentWatchLinked: WatchLinkState,
        val currentSupport: SupportType?
    ) : TabSelection
}
