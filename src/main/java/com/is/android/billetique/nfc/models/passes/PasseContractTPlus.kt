package com.`is`.android.billetique.nfc.models.passes

/**
 * Item which represents a ticket plus.
 * The title name, icon res and description are available as fields to fill any kind of item
 * @param type type of the contract
 * @param titleName name of the contract
 * @param iconRes drawable resource id of the icon of the contract
 * @param description description of the contract
 * @param canRestore indicates if the contract can be restored
 * @param quantity quantity held by the ticket
 */
data class PasseContractTPlus(
    override val type: PasseContractType,
    override val titleName: String? = null,
    override val iconRes: Int? = null,
    override val description: String? = null,
    override val canRestore: Boolean = true,
    val quantity: Int?
) : PasseContractItem
