/*
 * Handles a guiding notification broadcast: while the injected guiding manager is active, it emits
 * a signal on the manager's signals; otherwise it shows the arrival notification.
 */
package com.`19`.`is`.android.views.guiding.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.guiding.GuidingManager
import app.guiding.notification.ArrivalNotifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GuidingNotificationBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved from Koin through the KoinComponent on first access, which happens inside
     * onReceive.
     */
    private val manager: GuidingManager by inject()

    override fun onReceive(context: Context, intent: Intent) {
        if (manager.isActive) {
            manager.signals.emit(Unit)
        } else {
            ArrivalNotifier.showArrivalNotification(context)
        }
    }
}
