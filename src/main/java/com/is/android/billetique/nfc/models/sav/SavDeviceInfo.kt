/*
 * Six device and app strings, all required because none has a default. As a data class, instances
 * compare by value.
 */
package com.`is`.android.billetique.nfc.models.sav

data class SavDeviceInfo(
    val deviceName: String,
    val androidVersion: String,
    val deviceBuild: String,
    val appVersion: String,
    val build: String,
    val guid: String
)
