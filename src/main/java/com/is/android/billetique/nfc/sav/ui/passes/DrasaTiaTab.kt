package com.`is`.android.billetique.nfc.sav.ui.passes

import androidx.annotation.StringRes
import welnonia.tabs.tabTitleRes

/**
 * The two tabs of the passes screen: the devices that hold the passes, and the saved backups.
 */
enum class DrasaTiaTab {
    DEVICES,
    BACKUPS
}

/**
 * The label of a tab in the toggle group.
 */
@StringRes
fun getTabName(tab: DrasaTiaTab): Int = tab.tabTitleRes()
