/*
 * Gson-mapped device and app description with six non-null strings. Keys are pinned by
 * SerializedName, so renaming a property leaves the JSON unchanged.
 */
package app.sav2

import com.google.gson.annotations.SerializedName

data class SavDeviceInfo(
    @SerializedName("deviceName") val deviceName: String,
    @SerializedName("androidVersion") val androidVersion: String,
    @SerializedName("deviceBuild") val deviceBuild: String,
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("build") val build: String,
    @SerializedName("guid") val guid: String
)
