/*
 * Converts a ticketing contract into one of the pass display items, chosen by its contract type.
 * Every result gets the title and zones copied from the contract, plus an icon name taken from the
 * contract's description resources.
 */
@file:JvmName("PasseContractItemKt")

package com.`is`.android.billetique.nfc.models.passes

import com.`is`.android.billetique.nfc.common.extensions.resourceName
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.`is`.android.billetique.nfc.models.contracts.StifTicketingContract
import com.`is`.android.billetique.nfc.models.customdatas.CounterType

fun StifTicketingContract.toPasseContractItem(): PasseContractItem {
    val iconRes = descriptions?.resources.resourceName()
    return when (type) {
        // A null counter gives a null quantity.
        ContractType.QUANTITY -> {
            PasseContractQuantityItem(
                titleName = title,
                iconRes = iconRes,
                zones = validityInfo.zones,
                quantity = counter?.count
            )
        }

        // A single-date contract without a start date is shown as a quantity
        ContractType.SINGLE_DATE -> {
            // The fallback keeps the zones, as the QUANTITY branch does.
            validityInfo.startDate?.let {
                // A day item keeps the default true values for its restorable and saveable flags.
                PasseContractDayItem(
                    titleName = title,
                    iconRes = iconRes,
                    zones = validityInfo.zones,
                    date = it
                )
            } ?: PasseContractQuantityItem(
                titleName = title,
                iconRes = iconRes,
                zones = validityInfo.zones,
                quantity = counter?.count
            )
        }

        // Both date kinds become an interval item. A contract whose counter is a Duration is
        // marked as neither saveable nor restorable. A null counter or counter type leaves both
        // flags true, because null is not a Duration.
        ContractType.UNTIL_DATE,
        ContractType.RANGE_DATE -> {
            PasseContractDayIntervalItem(
                titleName = title,
                iconRes = iconRes,
                zones = validityInfo.zones,
                saveable = counter?.counterType !is CounterType.Duration,
                restorable = counter?.counterType !is CounterType.Duration,
                startDate = validityInfo.startDate,
                endDate = validityInfo.endDate,
            )
        }
    }
}
