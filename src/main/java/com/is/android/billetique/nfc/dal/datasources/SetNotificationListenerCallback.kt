/*
 * Resumes a Unit continuation on the first SDK notification, whether validation or expiry. Both
 * resume normally, so the result does not tell the caller which one arrived. The shared BooleanRef
 * makes any later notification return early instead of resuming twice.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder

import com.cysafen.sdk.ugap.common.HCENotificationListener
import com.calberio.log.Timber

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation

class SetNotificationListenerCallback internal constructor(
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<Unit>
) : HCENotificationListener {

    override fun asBinder(): IBinder? {
        return null
    }

    override fun onValidation() {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("SDK Command SET_NOTIFICATION_LISTENER/onValidation")
        sdkResult.resume(Unit)
    }

    override fun onExpiring() {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("SDK Command SET_NOTIFICATION_LISTENER/onExpiring")
        sdkResult.resume(Unit)
    }
}
