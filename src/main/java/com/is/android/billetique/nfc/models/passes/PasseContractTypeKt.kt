@file:JvmName("PasseContractTypeKt")

package com.`is`.android.billetique.nfc.models.passes

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.`is`.android.billetique.nfc.R

/**
 * Gets the name resource id of the contract.
 * Defaults to altetro_ticket_plus if the type isn't day, week or month.
 *
 * @return a resource string id of the contract name
 */
@StringRes
fun PasseContractType.getName() = when (this) {
    // No else branch, so a new type fails to compile until it is given a name here.
    PasseContractType.DAY -> R.string.altetro_day
    PasseContractType.WEEK -> R.string.altetro_week
    PasseContractType.MONTH -> R.string.altetro_month
    // Every type other than day, week and month shares the ticket plus name; only their icons
    // differ.
    PasseContractType.TEENAGER_WEEKEND -> R.string.altetro_ticket_plus
    PasseContractType.ANTIPOLLUTION -> R.string.altetro_ticket_plus
    PasseContractType.FESTIVAL -> R.string.altetro_ticket_plus
    PasseContractType.ROISSY_ORLY_BUS -> R.string.altetro_ticket_plus
    PasseContractType.DEFAULT -> R.string.altetro_ticket_plus
    PasseContractType.TICKET -> R.string.altetro_ticket_plus
}

/**
 * Gets the icon drawable resource id of the contract.
 *
 * @return a drawable resource id of the contract icon
 */
@DrawableRes
fun PasseContractType.getIcon() = when (this) {
    // Exhaustive like getName: each type needs its own drawable here before the code compiles.
    PasseContractType.DAY -> R.drawable.ic_ticketing_day
    PasseContractType.WEEK -> R.drawable.ic_ticketing_week
    PasseContractType.MONTH -> R.drawable.ic_ticketing_month
    PasseContractType.TEENAGER_WEEKEND -> R.drawable.ic_ticketing_teenager_weekend
    PasseContractType.ANTIPOLLUTION -> R.drawable.ic_ticketing_antipollution
    PasseContractType.FESTIVAL -> R.drawable.ic_ticketing_music_festival
    PasseContractType.ROISSY_ORLY_BUS -> R.drawable.ic_ticketing_roissy_orly_bus
    PasseContractType.DEFAULT -> R.drawable.ic_ticketing_defaut
    PasseContractType.TICKET -> R.drawable.ic_ticketing_ticket
}
