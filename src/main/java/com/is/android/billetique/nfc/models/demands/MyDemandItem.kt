/*
 * Summary of one demand: case number, date, type, status and ongoing flag.
 */
package com.`is`.android.billetique.nfc.models.demands

import java.util.Date

data class MyDemandItem(
    val caseNumber: Int,
    val date: Date,
    val type: MyDemandType,
    val status: MyDemandStatus,
    val isOngoing: Boolean
)
