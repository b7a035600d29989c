/*
 * Sale record of a contract; saleDate is text parsed as a date by CalypsoData.
 */
package com.`is`.android.billetique.nfc.models.contracts

data class ContractSaleData(
    val saleAgent: Int,
    val saleDate: String,
    val saleDevice: Int
)
