/*
 * Snapshot of the passes screen: loading and error flags plus pass items, null until loaded.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone

import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import kotlinx.collections.immutable.ImmutableList

data class SavPassesState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val items: ImmutableList<MediaTypeItem>? = null
)
