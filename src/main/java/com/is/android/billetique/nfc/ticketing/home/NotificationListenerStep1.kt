package com.`is`.android.billetique.nfc.ticketing.home

import com.calberio.core.utilities.result.Result

/**
 * First step of the notification listener: loads the passes.
 * The result is handled by [NotificationListenerStep2] on success and by
 * [NotificationListenerStep3] on error.
 */
class NotificationListenerStep1(
    private val viewModel: NorreTroViewModel,
) {
    /**
     * Returns the load result as is; success goes to step 2, failure to step 3.
     */
    suspend operator fun invoke(): Result<Unit> =
        viewModel.getNotificationListener().loadPasses()
}
