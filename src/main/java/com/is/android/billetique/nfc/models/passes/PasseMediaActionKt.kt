/*
 * Maps each media action to the string resource id of its label; Java callers reach it through the
 * PasseMediaActionKt class.
 */
@file:JvmName("PasseMediaActionKt")

package com.`is`.android.billetique.nfc.models.passes

import com.`is`.android.billetique.nfc.R

val PasseMediaAction.name: Int
    get() = when (this) {
        PasseMediaAction.DECLARE_LOSS_OR_STOLEN -> R.string.passes_device_action_declare_loss_or_stolen
        PasseMediaAction.RESTORE_TICKETS -> R.string.passes_device_action_restore_tickets
        PasseMediaAction.SELECT -> R.string.my_passes_bt_select
    }
