/*
 * Runs a privilege-escalation check through IntrusionDetectionOfficerImpl during construction. On
 * detection it calls error with ROOTED_DEVICE_DETECTED and logs an error event; otherwise it calls
 * success.
 */
package com.cysafen.sdk.ugap.common.flow.step

import android.content.Context
import com.cysafen.gp.android.security.exception.PrivilegesOverflowException
import com.cysafen.gp.android.security.intrusion.IntrusionDetectionOfficerImpl
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import java.io.IOException

class CheckNoRootedDevice(success: () -> Unit, error: (Failure) -> Unit) {

    companion object {
        /**
         * Returns false only when checkPrivilegesOverflow completes normally.
         * PrivilegesOverflowException and IOException both count as rooted, while other exceptions
         * propagate to the caller.
         */
        fun isRootedDevice(c:Context): Boolean =
             try {
                 val sPrivilegesOverFlowOfficer = IntrusionDetectionOfficerImpl()
                 sPrivilegesOverFlowOfficer.checkPrivilegesOverflow(c)
                 false
            } catch (exception: PrivilegesOverflowException) {
                 true
            } catch (exception: IOException) {
                 true
            }
    }


    init {
        // Needs ContextProvider to hold a context; the event is logged only after the error
        // callback returns.
        if (isRootedDevice( ContextProvider.applicationContext!!))
            {
                error(Failure.ROOTED_DEVICE_DETECTED)
                UGAPLogger.eventLog(EventType.ROOTED_DEVICE, error = true)
            }
        else success()
    }
}
