/*
 * Turns incoming broadcasts into a one-time ValidationNotificationWorker job queued in
 * WorkManager, filtering wallet asynchronous responses so that only a validation result produces
 * the job.
 */
package com.`is`.android.billetique.nfc.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.`7`.`is`.android.billetique.nfc.ticketing.notifications.ValidationNotificationWorker
import logging.Logger2 as Logger

class ValidationBroadcastReceiver : BroadcastReceiver() {

    companion object {}

    /**
     * A null context skips everything, while any action other than the wallet response always
     * enqueues the worker.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            Logger.log("Received broadcast receiver")

            // Wallet asynchronous responses only go on when they report a validation
            if (intent?.action == "com.worldline.wallet.asynchronousResponse") {
                val result = intent.extras?.getString("com.worldline.wallet.walletResponse")
                // Missing extras give a null result, which also returns without enqueuing any
                // work.
                if (result != "validationOccurred") return
            }

            val work = OneTimeWorkRequest.Builder(ValidationNotificationWorker::class.java)
                .build()

            WorkManager.getInstance(it)
                .enqueue(work)
        }
    }
}
