/*
 * One profile section row; notificationCount is observable, so a layout can follow count changes.
 */
package com.`is`.android.billetique.nfc.user.profile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableInt

data class SavProfileSectionItem(@DrawableRes val icon: Int, @StringRes val title: Int, val category: SavProfileSectionCategory, val notificationCount: ObservableInt)
