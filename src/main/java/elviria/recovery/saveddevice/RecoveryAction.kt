/*
 * Names two recovery steps as singleton actions: requesting recovery, writing restoration.
 */
package elviria.recovery.saveddevice

sealed interface RecoveryAction {
    data object RequestRecovery : RecoveryAction
    data object WriteRestoration : RecoveryAction
}
