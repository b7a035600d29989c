/*
 * Holds a pass contract counted in units; the quantity may be null, for example when the contract
 * has no counter.
 */
package com.`is`.android.billetique.nfc.models.passes

data class PasseContractQuantityItem(
    override val titleName: String? = null,
    override val iconRes: String? = null,
    override val zones: String? = null,
    override val restorable: Boolean = true,
    override val saveable: Boolean = true,
    val quantity: Int?,
) : PasseContractItem
