@file:JvmName("CounterTypeKt")

package com.`is`.android.billetique.nfc.models.customdatas

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Counter

/**
 * Structure 0x03 maps to Duration, 0x0C to Quantity; any other structure number yields null rather
 * than failing.
 */
fun Counter.toCounterType(): CounterType?
    = when(counterStructureNumber) {
        0x03 -> {
            // The end date only applies when no contract count is set
            CounterType.Duration(
                if(this.counterContractCount == 0)
                    this.counterValidityEndDate
                else
                    null
            )
        }
        0x0C -> CounterType.Quantity
        else -> null
    }
