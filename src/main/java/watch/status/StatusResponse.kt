package watch.status

import n00.c_2

/**
 * Every field is nullable with a null default, so a payload missing any key still deserializes.
 * Required values are enforced in toWatchInfos().
 */
data class StatusResponse(
    @c_2("isCompatible")
    val isCompatible: Boolean? = null,
    @c_2("isNfcAgentInstalled")
    val isNfcAgentInstalled: Boolean? = null,
    @c_2("isNfcEnabled")
    val isNfcEnabled: Boolean? = null,
    @c_2("isSdkInitialized")
    val isSdkInitialized: Boolean? = null,
    @c_2("hasError")
    val hasError: Boolean? = null,
    @c_2("watchDeviceModel")
    val watchDeviceModel: String? = null,
    @c_2("osVersion")
    val osVersion: String? = null,
    @c_2("appVersion")
    val appVersion: String? = null,
    @c_2("deviceBuild")
    val deviceBuild: String? = null
)
