/*
 * Runs RootChecker from the constructor. When the device looks rooted it calls error with
 * ROOTED_DEVICE_DETECTED and then sends a failure event; otherwise it calls success.
 */
package sdk.startup

import android.content.Context

import com.cysafen.gp.android.security.exception.PrivilegesOverflowException
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint

import app.sdkutils.EventReporter

import security.RootChecker

import com.cysafen.sdk.ugap.common.events.EventType

import app.state4.AppState

import java.io.IOException

class RootCheck(success: () -> Unit, error: (EntryPoint) -> Unit) {

    companion object RootDetector {

        fun isDeviceRooted(c: Context): Boolean {
            val checker = RootChecker()
            // checkRoot signals a rooted device by throwing, and an IOException is also taken as
            // rooted. Returning normally means not rooted, and other exception types propagate to
            // the caller.
            return try {
                checker.checkRoot(c)
                false
            } catch (e: PrivilegesOverflowException){
                true
            } catch (e: IOException){
                true
            }
        }
    }

    init {
        val context = AppState.context!!
        if (RootDetector.isDeviceRooted(context)) {
            error(EntryPoint.ROOTED_DEVICE_DETECTED)
            EventReporter.sendEvent(EventType.ROOTED_DEVICE, isFailure = true)
        } else success()
    }
}
