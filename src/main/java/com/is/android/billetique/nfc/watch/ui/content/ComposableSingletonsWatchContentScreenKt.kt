/*
 * Defines fixed composable lambdas that each render WatchContentScreen with one hard-coded
 * WatchContentState and no-op callbacks, so each state of the screen can be shown on its own.
 * Together they cover loading, error, two empty variants and a filled contract list. They share no
 * state and can be invoked in any order.
 */
package com.`is`.android.billetique.nfc.watch.ui.content

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.watch.ui.content.states.WatchContentState
import com.`is`.android.billetique.nfc.watch.ui.content.states.WatchContractUiItem
import com.`is`.android.sharedextensions.CalendarType
import com.`is`.android.sharedextensions.add
import java.util.Date
import kotlinx.collections.immutable.persistentListOf

/**
 * The two positional lambdas and the trailing lambda are all empty, so any interaction on the
 * rendered screen does nothing.
 */
internal val lambda1: @Composable () -> Unit =
        { WatchContentScreen(state = WatchContentState.Loading, {}, {}) {} }

internal val lambda2: @Composable () -> Unit =
        { WatchContentScreen(state = WatchContentState.Error, {}, {}) {} }

internal val lambda3: @Composable () -> Unit =
        { WatchContentScreen(state = WatchContentState.Data.Empty(), {}, {}) {} }

/**
 * Differs from lambda3 only in passing true to Empty, which renders the other empty variant.
 */
internal val lambda4: @Composable () -> Unit =
        { WatchContentScreen(state = WatchContentState.Data.Empty(true), {}, {}) {} }

/**
 * The Contracts state holds one item of each of the three WatchContractUiItem kinds used here, so
 * all three contract layouts appear in one list.
 */
internal val lambda5: @Composable () -> Unit = {
    WatchContentScreen(
            state =
                    WatchContentState.Data.Contracts(
                            displayNfcTile = true,
                            contracts =
                                    persistentListOf(
                                            WatchContractUiItem.SingleDate(
                                                    name = "Ticket Single Date",
                                                    title = "1",
                                                    validityDate = Date()
                                            ),
                                            WatchContractUiItem.Quantity(
                                                    name = "Ticket Quantity",
                                                    title = null,
                                                    quantity = 100
                                            ),
                                            WatchContractUiItem.RangeDate(
                                                    name = "Ticket Range Date",
                                                    title = "2",
                                                    fromDate = Date(),
                                                    toDate = Date().add(CalendarType.DATE, 1)
                                            )
                                    )
                    ),
            {},
            {}
    ) {}
}
