/*
 * Entry points into the attachment flow; only InitInstall and RestoreBackup carry a device
 * identifier, the rest are singletons.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.attachment

sealed interface ComeFrom {
    object Purchase : ComeFrom
    object SavBackupRecovery : ComeFrom
    object Other : ComeFrom

    data class InitInstall(val deviceId: String) : ComeFrom
    data class RestoreBackup(val deviceId: String) : ComeFrom
}
