/*
 * Maps each OsType to its string and drawable resource IDs for display. The when blocks have no
 * else branch, so any new OsType value must be given a case here before the code compiles.
 */
@file:JvmName("OsTypeKt")

package com.`is`.android.billetique.nfc.models.passes

import com.`is`.android.billetique.nfc.R

fun OsType.getName(): Int =
    when (this) {
        OsType.Android -> R.string.passes_os_type_android
        OsType.Iphone -> R.string.passes_os_type_iphone
    }

fun OsType.getIcon(): Int =
    when (this) {
        OsType.Android -> R.drawable.ic_mobile_device
        OsType.Iphone -> R.drawable.ic_mobile_device_iphone
    }
