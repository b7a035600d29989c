/*
 * Converts a status response into a WatchInfos model; JvmName fixes the Java class name.
 */
@file:JvmName("StatusResponseKt")

package com.`is`.android.billetique.nfc.watch.util

/**
 * The five flags are asserted non-null and throw if absent, while the four strings fall back to
 * empty.
 */
fun StatusResponse.toModel(): WatchInfos {
   return WatchInfos(
       isCompatible = isCompatible!!,
       isNfcAgentInstalled = isNfcAgentInstalled!!,
       isNfcEnabled = isNfcEnabled!!,
       isSdkInitialized = isSdkInitialized!!,
       hasError = hasError!!,
       watchDeviceModel = watchDeviceModel ?: "",
       osVersion = osVersion ?: "",
       appVersion = appVersion ?: "",
       deviceBuild = deviceBuild ?: ""
   )
}
