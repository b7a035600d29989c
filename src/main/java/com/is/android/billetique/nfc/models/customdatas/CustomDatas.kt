/*
 * Four integer thresholds, each defaulting to -1 when not supplied.
 */
package com.`is`.android.billetique.nfc.models.customdatas

data class CustomDatas(
    val tresholdMinTiket: Int = -1,
    val tresholdMaxTiket: Int = -1,
    val minDayBeforeStart: Int = -1,
    val minDayBeforeEnd: Int = -1
)
