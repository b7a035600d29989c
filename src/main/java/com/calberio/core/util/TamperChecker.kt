/*
 * Combines emulator, debugging, compromise and root checks into one boolean, using a Context
 * fetched from Koin on first use.
 */
package com.calberio.core.util

import android.content.Context
import org.koin.mp.KoinPlatformTools
import org.koin.core.component.KoinComponent

internal object TamperChecker : KoinComponent {

    /**
     * Resolved on first access, so Koin must already be started before any check runs; the &&
     * chain then stops at the first check that flags the device.
     */
    private val context: Context by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<Context>()
    }

    // True only when none of the checks flags the device
    fun isRunningOnCompromisedDevice() =
        !TamperDetector.isEmulated()
                && !TamperDetector.isDebuggingDetected(context)
                && !TamperDetector.isDeviceCompromised(context)
                && !RootCheck.isDeviceRooted(context)
}
