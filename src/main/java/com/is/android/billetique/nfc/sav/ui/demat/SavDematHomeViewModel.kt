/*
 * Backs the SAV demat home screen. At construction it reads a string-array resource, turns each
 * entry into a SavItemCategory, and maps each category to a display item with its label and, for
 * one category, an analytics event. Init status and item selection behaviour come from the
 * injected delegates through Kotlin class delegation, so callers use checkPending and onPreSelect
 * directly on this view model.
 */
package com.`is`.android.billetique.nfc.sav.ui.demat

import android.content.Context
import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.models.sav.SavDematTicketsItem
import com.`is`.android.billetique.nfc.models.sav.SavItemCategory
import com.`is`.android.billetique.nfc.models.sav.toSavDematTicketCategory
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class SavDematHomeViewModel(
    context: Context,
    val sdkTagManager: SDKTagManager,
    private val delegate: InitStatusDelegate,
    itemDelegate: SavItemDefaultDelegate<SavDematTicketsItem>,
) : ViewModel(), InitStatusDelegate by delegate, SavItemDelegate<SavDematTicketsItem> by itemDelegate {
    /**
     * Computed once when the view model is created; the context is only read here and not kept.
     */
    val listItems = getListItems(context)

    private fun getListItems(context: Context): ImmutableList<SavDematTicketsItem> {
        // Entries that toSavDematTicketCategory cannot convert give null and are dropped by
        // mapNotNull, so resource order sets display order.
        return context.resources.getStringArray(R.array.stif_sav_demat_home_items)
            .mapNotNull { it.toSavDematTicketCategory() }
            .map {
                // This when is used as a value, so it must cover every SavItemCategory; a new
                // category needs a new branch here.
                when (it) {
                    SavItemCategory.INVOICE -> SavDematTicketsItem(
                        label = R.string.sav_item_invoice,
                        category = SavItemCategory.INVOICE
                    )
                    // Only this category sets analyticEvent; the others leave it at its default.
                    SavItemCategory.TITLES_NOT_FOUND -> SavDematTicketsItem(
                        label = R.string.sav_item_titles_not_found,
                        category = SavItemCategory.TITLES_NOT_FOUND,
                        analyticEvent = BatchEvents.TITLES_NOT_FOUND_SAV.value
                    )
                    SavItemCategory.DYSVAL -> SavDematTicketsItem(
                        label = R.string.sav_item_validation,
                        category = SavItemCategory.DYSVAL
                    )
                    SavItemCategory.RMBFOR -> SavDematTicketsItem(
                        label = R.string.sav_item_rmb_for,
                        category = SavItemCategory.RMBFOR
                    )
                    SavItemCategory.OTHER -> SavDematTicketsItem(
                        label = R.string.sav_item_other,
                        category = SavItemCategory.OTHER
                    )
                    SavItemCategory.SECOND -> SavDematTicketsItem(
                        label = R.string.sav_item_second_request,
                        category = SavItemCategory.SECOND
                    )
                }
            }
            .toImmutableList()
    }
}
