/*
 * Describes the supports a purchase can end on: each success variant carries resource ids for its
 * icon, its label and an optional note, and a separate help variant carries none.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import com.`is`.android.billetique.nfc.R

sealed interface BuyItem {
    /**
     * bottomMessage stays null unless set, and capitalized defaults to true; only Rce turns it
     * off.
     */
    sealed class BuySuccessItem(
        val supportIcon: Int,
        val supportType: Int,
        val bottomMessage: Int? = null,
        val capitalized: Boolean = true,
    ): BuyItem

    object Hce: BuySuccessItem(
        supportIcon = R.drawable.ic_hce_wallet,
        supportType = R.string.ticketing_first_launch_wallet,
        bottomMessage = R.string.ticketing_install_warning_hce,
    )

    object Ese: BuySuccessItem(
        supportIcon = R.drawable.ic_smartphone,
        supportType = R.string.ticketing_install_phone_memory,
        bottomMessage = R.string.buy_success_dialog_ese_note,
    )

    object Rce: BuySuccessItem(
        supportIcon = com.calberio.design.idfm.compose.R.drawable.stif_ticketing_ic_card_supported_1,
        supportType = R.string.ticketing_your_altetro_pass,
        capitalized = false,
    )

    /**
     * Sim and RemoteEse set no bottom message, so theirs stays null.
     */
    object Sim: BuySuccessItem(
        supportIcon = R.drawable.ic_sim_support,
        supportType = R.string.ticketing_first_launch_sim_card,
    )

    object RemoteEse: BuySuccessItem(
        supportIcon = R.drawable.stif_ticketing_ic_watch,
        supportType = R.string.watch_support_name,
    )

    /**
     * HelpHce carries no resources and is not a BuySuccessItem, so code typed on BuySuccessItem
     * never receives it.
     */
    object HelpHce: BuyItem
}
