/*
 * Gives each tab its string resources: the tab label, the list header title and the empty-list
 * message. The JvmName annotation makes Java callers see these functions on MyDemandsTabKt.
 */
@file:JvmName("MyDemandsTabKt")

package com.`is`.android.billetique.nfc.sav.ui.demands

import androidx.annotation.StringRes
import com.`is`.android.billetique.nfc.R

@StringRes
internal fun MyDemandsTab.getTabName(): Int {
    return when (this) {
        MyDemandsTab.ONGOING -> R.string.my_demands_tab_ongoing
        MyDemandsTab.PAST -> R.string.my_demands_tab_past
    }
}

@StringRes
internal fun MyDemandsTab.getListHeaderTitle(): Int {
    return when (this) {
        MyDemandsTab.ONGOING -> R.string.my_demands_list_header_ongoing
        MyDemandsTab.PAST -> R.string.my_demands_list_header_past
    }
}

/**
 * Picks the text shown when the loaded list for this tab has no items.
 */
@StringRes
internal fun MyDemandsTab.getNoDataMessage(): Int {
    return when (this) {
        MyDemandsTab.ONGOING -> R.string.my_demands_list_ongoing_no_data
        MyDemandsTab.PAST -> R.string.my_demands_list_past_no_data
    }
}
