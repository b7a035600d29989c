package com.`is`.android.billetique.nfc.ticketing.home

/**
 * Success step of the notification listener: reloads the content and runs the state tasks.
 */
class NotificationListenerStep2(
    private val viewModel: NorreTroViewModel,
) {
    suspend operator fun invoke(result: Unit) {
        // Content reloads with a spinner before the state tasks run.
        viewModel.reloadContent(spinner = true)
        viewModel.runStateTasksStatic()
    }
}
