/*
 * Holds what a watch reports: compatibility, setup and error flags, plus device, OS, app and build
 * strings.
 */
package com.`is`.android.billetique.nfc.watch.util

data class WatchInfos(
    val isCompatible: Boolean,
    val isNfcAgentInstalled: Boolean,
    val isNfcEnabled: Boolean,
    val isSdkInitialized: Boolean,
    val hasError: Boolean,
    val watchDeviceModel: String,
    val osVersion: String,
    val appVersion: String,
    val deviceBuild: String,
)
