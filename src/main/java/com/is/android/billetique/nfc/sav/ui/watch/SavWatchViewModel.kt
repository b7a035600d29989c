/*
 * Supplies a fixed list of after-sales topics for a watch and holds it in Compose state, so a
 * composable that reads listItems recomposes when the list is replaced. Init-status handling and
 * per-item behaviour are not written here: the interfaces forward them to the two constructor
 * delegates through Kotlin class delegation.
 */
package com.`is`.android.billetique.nfc.sav.ui.watch

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.models.sav.SavItemCategory
import com.`is`.android.billetique.nfc.models.sav.SavSamsungWatchItem
import com.`is`.android.billetique.nfc.sav.ui.demat.SavItemDefaultDelegate
import com.`is`.android.billetique.nfc.sav.ui.demat.SavItemDelegate
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

class SavWatchViewModel(
    val sdkTagManager: SDKTagManager,
    private val delegate: InitStatusDelegate,
    itemDelegate: SavItemDefaultDelegate<SavSamsungWatchItem>,
) : ViewModel(),
    InitStatusDelegate by delegate,
    SavItemDelegate<SavSamsungWatchItem> by itemDelegate {

    /**
     * The list is private mutable state; outside code gets a read-only view through listItems and
     * cannot replace it.
     */
    private val listItemsState = mutableStateOf(persistentListOf<SavSamsungWatchItem>())
    val listItems: PersistentList<SavSamsungWatchItem>
        get() = listItemsState.value
    private fun setListItems(list: PersistentList<SavSamsungWatchItem>) {
        listItemsState.value = list
    }

    /**
     * This block must stay below the declaration of listItemsState. Kotlin runs initializers in
     * source order, so moving it higher would write to state that does not exist yet.
     */
    init {
        loadList()
    }

    /**
     * Builds six entries, and readers of listItems receive them in this order. Only the first
     * entry sets isPending explicitly; the others take the item class's default.
     */
    private fun loadList() {
        setListItems(
            persistentListOf(
                SavSamsungWatchItem(
                    label = R.string.sav_item_install,
                    category = SavItemCategory.INTSERV,
                    isPending = false,
                ),
                SavSamsungWatchItem(
                    label = R.string.sav_item_invoice,
                    category = SavItemCategory.INVOICE,
                ),
                SavSamsungWatchItem(
                    label = R.string.sav_item_validation,
                    category = SavItemCategory.DYSVAL,
                ),
                SavSamsungWatchItem(
                    label = R.string.sav_item_recharge_samsung_watch,
                    category = SavItemCategory.DYSRCE,
                ),
                SavSamsungWatchItem(
                    label = R.string.sav_item_other,
                    category = SavItemCategory.OTHER,
                ),
                SavSamsungWatchItem(
                    label = R.string.sav_item_second_request,
                    category = SavItemCategory.SECOND,
                ),
            )
        )
    }
}
