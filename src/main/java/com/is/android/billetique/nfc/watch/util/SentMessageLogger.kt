/*
 * Logs whether a sent-message task succeeded, with its result on success or its exception on
 * failure.
 */
package com.`is`.android.billetique.nfc.watch.util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.calberio.log.Timber

internal object SentMessageLogger : OnCompleteListener<Int> {

    override fun onComplete(task: Task<Int>) {
        Timber.d("listener on message sent ${task.isSuccessful} ${if (task.isSuccessful) task.result else task.exception}")
    }
}
