/*
 * Converts StatusResponse to WatchInfos: any missing Boolean field throws NullPointerException
 * through !!, while missing text fields become empty strings.
 */
package watch.status

internal fun StatusResponse.toWatchInfos(): WatchInfos = WatchInfos(
    isCompatible = isCompatible!!,
    isNfcAgentInstalled = isNfcAgentInstalled!!,
    isNfcEnabled = isNfcEnabled!!,
    isSdkInitialized = isSdkInitialized!!,
    hasError = hasError!!,
    watchDeviceModel = watchDeviceModel.orEmpty(),
    osVersion = osVersion.orEmpty(),
    appVersion = appVersion.orEmpty(),
    deviceBuild = deviceBuild.orEmpty()
)
