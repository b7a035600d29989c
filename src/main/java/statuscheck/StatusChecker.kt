/*
 * Creates a fresh GetStatusFlow for each call and runs it with the given parameters, so results
 * arrive through the callback.
 */
package statuscheck

import app.status.GetStatusFlow
import app.verify.ipc.StatusCallback
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters

object StatusChecker {

    fun checkStatus(params: GetStatusParameters, callback: StatusCallback) {

        val statusFlow = GetStatusFlow()
        statusFlow.execute(params, callback)

    }
}
