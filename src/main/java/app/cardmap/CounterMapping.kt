/*
 * Maps counter structure number 3 to a duration type, carrying the end date only at count 0, and
 * 12 to quantity; other numbers give null.
 */
package app.cardmap

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Counter

import com.`is`.android.billetique.nfc.models.customdatas.CounterType

fun Counter.toCounterStructure() = when (this.counterStructureNumber) {
    3 -> CounterType.Duration(if (this.counterContractCount == 0) this.counterValidityEndDate else null)
    12 -> CounterType.Quantity
    else -> null
}
