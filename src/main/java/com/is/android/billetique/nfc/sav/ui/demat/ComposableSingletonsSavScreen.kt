/*
 * Holds three fixed composable lambdas, each drawing SavScreen with a hard-coded header title,
 * icon and item list for one service area: dematerialised tickets, passes or phone. All three hide
 * the connection status and pass their items as persistent immutable lists. No state is kept, and
 * each lambda builds its list again every time it is composed.
 */
package com.`is`.android.billetique.nfc.sav.ui.demat

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.sav.SavDematTicketsItem
import com.`is`.android.billetique.nfc.models.sav.SavItemCategory
import com.`is`.android.billetique.nfc.models.sav.SavPassItem
import com.`is`.android.billetique.nfc.models.sav.SavPhoneItem
import com.`is`.android.billetique.nfc.sav.ui.norretro.SavUserConnexionState
import kotlinx.collections.immutable.persistentListOf

/**
 * Being an object, its three vals are set once, when the object is first used, and each stays the
 * same lambda instance afterwards.
 */
internal object `ComposableSingletons$SavScreenKt` {
    /**
     * The ticket variant has six items, and its recharge label maps to TITLES_NOT_FOUND, unlike
     * the pass list. It is the only variant that passes click handlers, and both are empty, so
     * tapping an item or the info control does nothing.
     */
    internal val lambda_1: @Composable () -> Unit = {
        SavScreen(
            headerTitleRes = R.string.ticketing_sav_demat,
            headerIconRes = R.drawable.ic_sav_demat,
            items = persistentListOf(
                SavDematTicketsItem(
                    R.string.sav_item_invoice,
                    SavItemCategory.INVOICE
                ),
                SavDematTicketsItem(
                    R.string.sav_item_recharge,
                    SavItemCategory.TITLES_NOT_FOUND
                ),
                SavDematTicketsItem(
                    R.string.sav_item_validation,
                    SavItemCategory.DYSVAL
                ),
                SavDematTicketsItem(
                    R.string.sav_item_rmb_for,
                    SavItemCategory.RMBFOR
                ),
                SavDematTicketsItem(
                    R.string.sav_item_other,
                    SavItemCategory.OTHER
                ),
                SavDematTicketsItem(
                    R.string.sav_item_second_request,
                    SavItemCategory.SECOND
                ),
            ),
            connexionState = SavUserConnexionState.HideConnexionStatus,
            onItemClicked = {  },
            onInfoClicked = {  }
        )
    }
    /**
     * The pass variant has four items, and its recharge label maps to DYSRCE. It passes no click
     * handlers, so SavScreen's default values for those parameters apply.
     */
    internal val lambda_2: @Composable () -> Unit = {
        SavScreen(
            headerTitleRes = R.string.ticketing_sav_pass,
            headerIconRes = R.drawable.ic_sav_pass,
            items = persistentListOf(
                SavPassItem(
                    R.string.sav_item_invoice,
                    SavItemCategory.INVOICE
                ),
                SavPassItem(
                    R.string.sav_item_recharge,
                    SavItemCategory.DYSRCE
                ),
                SavPassItem(
                    R.string.sav_item_other,
                    SavItemCategory.OTHER
                ),
                SavPassItem(
                    R.string.sav_item_second_request,
                    SavItemCategory.SECOND
                ),
            ),
            connexionState = SavUserConnexionState.HideConnexionStatus
        )
    }
    /**
     * The phone variant has five items. Unlike the other two lists, it puts the second-request
     * entry before OTHER, so SavScreen receives them in that order.
     */
    internal val lambda_3: @Composable () -> Unit = {
        SavScreen(
            headerTitleRes = R.string.ticketing_sav_phone,
            headerIconRes = R.drawable.ic_sav_phone,
            items = persistentListOf(
                SavPhoneItem(
                    R.string.sav_item_install,
                    SavItemCategory.INTSERV
                ),
                SavPhoneItem(
                    R.string.sav_item_lost,
                    SavItemCategory.PERTE
                ),
                SavPhoneItem(
                    R.string.sav_item_replacement,
                    SavItemCategory.CHGT
                ),
                SavPhoneItem(
                    R.string.sav_item_second_request,
                    SavItemCategory.SECOND
                ),
                SavPhoneItem(
                    R.string.sav_item_other,
                    SavItemCategory.OTHER
                ),
            ),
            connexionState = SavUserConnexionState.HideConnexionStatus
        )
    }
}
