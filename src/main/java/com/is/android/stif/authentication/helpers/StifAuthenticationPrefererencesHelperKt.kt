/*
 * Context extensions that read, write and remove entries in one private SharedPreferences file
 * named by PREFFILE, which is reopened through shared() on each call. Writes and removals use
 * commit, so they reach disk before returning.
 */
@file:JvmName("StifAuthenticationPrefererencesHelperKt")

package com.`is`.android.stif.authentication.helpers

import android.content.Context
import android.content.SharedPreferences

fun Context.hasKey(key: String) = shared().contains(key)

fun Context.getKey(key: String) = shared().getString(key, null)


/**
 * Only Boolean and String values are stored; any other type leaves the file unchanged, though
 * commit still runs.
 */
fun Context.setKeyValue(key: String, value: Any) {
    shared().edit().apply {
        if (value is Boolean) putBoolean(key, value)
        else if (value is String) putString(key, value.toString())
        commit()
    }
}

private fun Context.shared(): SharedPreferences =
    getSharedPreferences(StifAuthenticationPrefererencesHelper.PREFFILE, Context.MODE_PRIVATE)

fun Context.removeKey(key: String) {
    shared().edit().run {
        remove(key)
        commit()
    }
}
private fun Context.booleanValueForKey(key: String) = shared().getBoolean(key, false)

fun Context.booleanValueForDefaultKey(key: String, defaulValue: Boolean ) = shared().getBoolean(key, defaulValue)
