/*
 * Exposes, through its companion, a fixed list holding the Counter12 and Counter3 class objects.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

internal abstract class AbstractCounter {

    companion object {

        val types = listOf<Class<out Any>>(Counter12::class.java, Counter3::class.java)

    }

}
