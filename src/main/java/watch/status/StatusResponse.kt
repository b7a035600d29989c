/*
 * Gson-mapped watch status payload whose fields are all nullable with null defaults, so keys
 * missing from the JSON come through as null; @SerializedName pins each JSON key independently of
 * the property name, and toWatchInfos turns this into WatchInfos.
 */
package watch.status

import com.google.gson.annotations.SerializedName

data class StatusResponse(
    @SerializedName("isCompatible")
    val isCompatible: Boolean? = null,
    @SerializedName("isNfcAgentInstalled")
    val isNfcAgentInstalled: Boolean? = null,
    @SerializedName("isNfcEnabled")
    val isNfcEnabled: Boolean? = null,
    @SerializedName("isSdkInitialized")
    val isSdkInitialized: Boolean? = null,
    @SerializedName("hasError")
    val hasError: Boolean? = null,
    @SerializedName("watchDeviceModel")
    val watchDeviceModel: String? = null,
    @SerializedName("osVersion")
    val osVersion: String? = null,
    @SerializedName("appVersion")
    val appVersion: String? = null,
    @SerializedName("deviceBuild")
    val deviceBuild: String? = null
)
