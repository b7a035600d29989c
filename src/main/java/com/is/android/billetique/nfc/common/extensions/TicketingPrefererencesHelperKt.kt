/*
 * Reads and writes ticketing flags and strings in one private preference file through Context
 * extensions. Every preference read and write goes through shared(), and every write commits
 * synchronously. Launch, request-init, onboarding and alarm flags are booleans that read false
 * until set, while the deep-link caller and SDK version are strings.
 */
@file:JvmName("TicketingPrefererencesHelperKt")

package com.`is`.android.billetique.nfc.common.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.`is`.android.billetique.nfc.R

@SuppressLint("CommitPrefEdits")
private fun Context.shared(): SharedPreferences {
    return this.getSharedPreferences(TicketingPrefererencesHelper.PREFFILE, Context.MODE_PRIVATE)
}

fun Context.hasKey(key: String): Boolean {
    return this.shared().contains(key)
}

fun Context.removeKey(key: String) {
    val editor = this.shared().edit()
    editor.remove(key)
    // commit() writes before returning, so a read right after sees the change.
    editor.commit()
}

fun Context.getKey(key: String): String {
    return this.getKeyOrDefault(key, "UNDEFINED")
}

/**
 * Returns default when the key is absent; a key stored as a Boolean makes getString throw
 * ClassCastException.
 */
fun Context.getKeyOrDefault(key: String, default: String): String {
    return this.shared().getString(key, default) ?: default
}

/**
 * Booleans stay booleans; any other value is stored as its toString(), e.g. 5 becomes "5",
 * readable only through getKey.
 */
fun Context.setKeyValue(key: String, value: Any) {
    val editor = this.shared().edit()
    when (value) {
        is Boolean -> {
            editor.putBoolean(key, value)
        }

        else -> {
            editor.putString(key, value.toString())
        }
    }
    editor.commit()
}

fun Context.booleanValueForKey(key: String): Boolean {
    return this.shared().getBoolean(key, false)
}

fun Context.isTicketingLaunched(): Boolean {
    return this.booleanValueForKey(TicketingPrefererencesHelper.NFCLAUNCH)
}

fun Context.booleanValueForDefaultKey(key: String, defaultValue: Boolean): Boolean {
    return this.shared().getBoolean(key, defaultValue)
}

fun Context.hasNotified(key: String, authenticator: String) {
    setKeyValue(key, authenticator)
}

fun Context.hasShownOnBoarding(): Boolean {
    return this.booleanValueForKey(TicketingPrefererencesHelper.ETICKETING_HAS_SHOWN_ONBOARDING)
}

fun Context.setHasShownOnboarding() {
    val editor = this.shared().edit()
    editor.putBoolean(TicketingPrefererencesHelper.ETICKETING_HAS_SHOWN_ONBOARDING, true)
    // The unversioned onboarding key is removed in the same commit.
    editor.remove("ticketing_onboarding")
    editor.commit()
}

fun Context.setIsTicketingInitialized() {
    val editor = this.shared().edit()
    // Stores the version string resource, not a flag, as the initialized marker.
    editor.putString(TicketingPrefererencesHelper.SDKVERSION, this.sdkVersion())
    editor.commit()
}


fun Context.setTicketingLaunched() {
    setKeyValue(TicketingPrefererencesHelper.NFCLAUNCH, true)
}

fun Context.setRequestInit() {
    setKeyValue(TicketingPrefererencesHelper.REQUEST_INIT, true)
}

fun Context.hasRequestInit(): Boolean {
    return this.booleanValueForKey(TicketingPrefererencesHelper.REQUEST_INIT)
}

fun Context.sdkVersion(): String {
    return this.getString(R.string.ugap_sdk_version)
}

fun Context.setAlarmCreated() {
    setKeyValue("CONTRACT_ALARM", true)
}

fun Context.hasAlarm(): Boolean {
    return this.booleanValueForDefaultKey("CONTRACT_ALARM", false)
}

fun Context.registerLauchOffer() {
    // Stored as a boolean, so read it with a boolean accessor; getKey on this key would throw
    // ClassCastException.
    setKeyValue("INTENT_OFFER_DEEP_LINK", true)
}

fun Context.registerDynamycDeepLink(app: String) {
    setKeyValue("INTENT_DYNAMIC_DEEP_LINK", app)
}

fun Context.removeDynamicLinkWatcher() {
    removeKey("INTENT_DYNAMIC_DEEP_LINK")
}

fun Context.removeLaunchOffer() {
    removeKey("INTENT_OFFER_DEEP_LINK")
}

fun Context.deepLinkCaller(): String? {
    // The hasKey check makes an absent caller null instead of the "UNDEFINED" fallback.
    return if (hasKey("INTENT_DYNAMIC_DEEP_LINK")) getKey("INTENT_DYNAMIC_DEEP_LINK") else null
}
