/*
 * Maps a ticketing contract to the watch UI item that matches its contract type. Every case takes
 * the title as its name and the validity zones as its zone. The JvmName fixes the name of the Java
 * class generated for this file.
 */
@file:JvmName("WatchContractUiItemKt")

package com.`is`.android.billetique.nfc.watch.ui.content.states

import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.`is`.android.billetique.nfc.models.contracts.StifTicketingContract

internal fun StifTicketingContract.toWatchContentUiItem(): WatchContractUiItem {
    // The result is returned, so this when must cover every ContractType, and a new type will not
    // compile until it is mapped here.
    return when (type) {
        ContractType.SINGLE_DATE -> WatchContractUiItem.SingleDate(
            contractName = title,
            zone = validityInfo.zones,
            date = validityInfo.startDate,
        )
        ContractType.RANGE_DATE -> WatchContractUiItem.RangeDate(
            contractName = title,
            zone = validityInfo.zones,
            startDate = validityInfo.startDate,
            endDate = validityInfo.endDate,
        )
        // This case uses the end date, not the start date, along with the duration.
        ContractType.UNTIL_DATE -> WatchContractUiItem.UntilDate(
            contractName = title,
            zone = validityInfo.zones,
            date = validityInfo.endDate,
            untilDuration = validityInfo.duration,
        )
        ContractType.QUANTITY -> WatchContractUiItem.Quantity(
            contractName = title,
            zone = validityInfo.zones,
            qtyRemain = counter?.count ?: 0,
        )
    }
}
