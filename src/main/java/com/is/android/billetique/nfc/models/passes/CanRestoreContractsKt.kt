/*
 * Gives a description for each restore outcome, and every branch returns null.
 */
@file:JvmName("CanRestoreContractsKt")

package com.`is`.android.billetique.nfc.models.passes

fun CanRestoreContracts.toDescription(): Nothing? = when (this) {
    CanRestoreContracts.ALL,
    CanRestoreContracts.PARTIAL,
    CanRestoreContracts.NONE -> null
}
