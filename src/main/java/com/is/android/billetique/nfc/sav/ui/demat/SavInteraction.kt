/*
 * Callback a row invokes when tapped, passing that row's item.
 */
package com.`is`.android.billetique.nfc.sav.ui.demat

import com.`is`.android.billetique.nfc.models.sav.SavItem

interface SavInteraction {
    fun onSelect(savItem: SavItem)
}
