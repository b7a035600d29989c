/*
 * Reports a device as rooted when any of five RootDetector probes succeeds, running them in the
 * order listed and stopping at the first hit.
 */
package com.calberio.core.util

import android.content.Context

internal object RootCheck {
    fun isDeviceRooted(context: Context): Boolean {
        return RootDetector.hasTestKeys() ||
                RootDetector.hasSuBinaryFile() ||
                RootDetector.hasSuProcess() ||
                RootDetector.isBusyBoxInstalled(context) ||
                RootDetector.hasSuperSuPackage(context)
    }

}
