/*
 * Contract for entries that carry an identifier and an immutable ticket list.
 */
package com.`is`.android.billetique.nfc.models.passes

import kotlinx.collections.immutable.ImmutableList

interface MediaTypeItem {
    val id: String
    val tickets: ImmutableList<PasseContractItem>
}
