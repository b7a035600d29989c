/*
 * Declares the read-only fields each implementing demand model must supply.
 */
package com.`is`.android.billetique.nfc.models.demands

import java.util.Date

interface DemandDetailItem {
    val caseNumber: Int
    val creationDate: Date
    val status: MyDemandStatus
    val modificationDate: Date
    val category: String
    /**
     * The only nullable member here.
     */
    val userComment: String?
}
