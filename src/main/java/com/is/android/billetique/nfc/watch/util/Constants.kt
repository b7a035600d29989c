/*
 * Holds one string constant naming the wear app capability.
 */
package com.`is`.android.billetique.nfc.watch.util

object Constants {
    const val CAPABILITY_WEAR_APP = "idfm_remote_ticketing_wear_app"
}
