/*
 * Holds what the demands screen renders: loading and error flags, plus the items, which default to
 * an empty list.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands

import com.`is`.android.billetique.nfc.models.demands.MyDemandItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class MyDemandsState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val items: ImmutableList<MyDemandItem> = persistentListOf()
)
