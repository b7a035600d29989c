/*
 * Three-way outcome for restoring contracts: all, some, or none.
 */
package com.`is`.android.billetique.nfc.models.passes

enum class CanRestoreContracts {
    ALL, PARTIAL, NONE;
}
