/*
 * Builds the phone after-sales menu entries once, at construction, and exposes them as Compose
 * state for the screen to read. Init-status and item handling calls are forwarded to the injected
 * delegates through Kotlin interface delegation.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.models.sav.SavItemCategory
import com.`is`.android.billetique.nfc.models.sav.SavPhoneItem
import com.`is`.android.billetique.nfc.sav.ui.demat.SavItemDefaultDelegate
import com.`is`.android.billetique.nfc.sav.ui.demat.SavItemDelegate
import com.`is`.android.sharedextensions.hasFeatureFlag
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * The context is only a constructor parameter, not a property, so it is read during init for the
 * feature flag and not kept afterwards.
 */
class SavPhoneHomeViewModel(
    val sdkTagManager: SDKTagManager,
    private val delegate: InitStatusDelegate,
    itemDelegate: SavItemDefaultDelegate<SavPhoneItem>,
    context: Context
) : ViewModel(), InitStatusDelegate by delegate, SavItemDelegate<SavPhoneItem> by itemDelegate {

    /**
     * Because this is backed by mutableStateOf, Compose recomposes readers whenever it is
     * reassigned. The private setter limits replacement to this class, and in the shown code only
     * init assigns it.
     */
    var listItems: PersistentList<SavPhoneItem> by mutableStateOf(persistentListOf())
        private set

    var showFenvoToAlert: Boolean = true

    init {
        // The order of the adds is the display order: six entries with the flag on (install, lost,
        // save, restore, other, second) and five with it off, where replacement takes third place.
        listItems = buildList<SavPhoneItem> {
            add(SavPhoneItem(R.string.sav_item_install, SavItemCategory.INTSERV))
            add(SavPhoneItem(R.string.sav_item_lost, SavItemCategory.PERTE))
            // Save/restore entries replace the replacement request when the feature is enabled
            if (context.hasFeatureFlag(R.bool.enable_save_and_restore)) {
                add(
                    SavPhoneItem(
                        R.string.sav_item_save_contract,
                        SavItemCategory.SAVE_CONTRACT
                    )
                )
                add(
                    SavPhoneItem(
                        R.string.sav_item_restore_contract,
                        SavItemCategory.RESTORE_CONTRACT
                    )
                )
            } else {
                add(SavPhoneItem(R.string.sav_item_replacement, SavItemCategory.CHGT))
            }
            add(SavPhoneItem(R.string.sav_item_other, SavItemCategory.OTHER))
            add(SavPhoneItem(R.string.sav_item_second_request, SavItemCategory.SECOND))
        }.toPersistentList()
    }
}
