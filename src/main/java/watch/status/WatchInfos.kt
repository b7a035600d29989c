/*
 * Non-null watch status built by toWatchInfos, where missing text fields become empty strings.
 */
package watch.status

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
