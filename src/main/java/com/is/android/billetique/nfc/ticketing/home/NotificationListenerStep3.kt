package com.`is`.android.billetique.nfc.ticketing.home

/**
 * Error step of the notification listener: runs the state tasks.
 */
class NotificationListenerStep3(
    private val viewModel: NorreTroViewModel,
) {
    suspend operator fun invoke(error: com.calberio.core.utilities.result.Result.Error) {
        // Failure runs the same state tasks as success, without reloading content.
        viewModel.runStateTasksStatic()
    }
}
