/*
 * Reports UNAVAILABLE_GSM when airplane mode is on and success otherwise, checked during
 * construction.
 */
package com.cysafen.sdk.ugap.common.flow.step

import android.provider.Settings
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Failure

class CheckGcmAvailable(success: () -> Unit, error: (Failure) -> Unit) {
    init {
        // Defaults to 0, read as off, when the setting is absent.
        val airplaneMode: Int = Settings.Global.getInt(ContextProvider.applicationContext!!.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)
        if (airplaneMode != 0) {
            error(Failure.UNAVAILABLE_GSM)
        } else {
            success()
        }
    }
}
