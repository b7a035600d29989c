package com.calberio.core.util

import android.content.Context

internal object TamperChecker : pk1.a_2 {

    /**
     * Looked up on first access from a check, not when the object is initialised.
     */
    private val context: Context by lazy(il1.b_2.b()) {
        getKoin().k().e().b<Context>(Context::class, null, null)
    }

    // True only when none of the checks flags the device
    fun isRunningOnCompromisedDevice() =
        !TamperDetector.isEmulated()
                && !TamperDetector.isDebuggingDetected(context)
                && !TamperDetector.isDeviceCompromised(context)
                && !RootCheck.isDeviceRooted(context)
}
