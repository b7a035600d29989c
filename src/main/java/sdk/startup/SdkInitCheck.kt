/*
 * Calls error with SDK_NOT_INITIALIZED unless AppState reports ready; otherwise it calls success.
 */
package sdk.startup

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint

import app.state4.AppState

class SdkInitCheck(success: () -> Unit, error: (EntryPoint) -> Unit) {

    init {
        if(!AppState.isReady()) error(EntryPoint.SDK_NOT_INITIALIZED)
        else success()
    }
}
