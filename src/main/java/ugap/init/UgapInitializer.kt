/*
 * Hands an initialisation request to the shared engine held in AppState.
 */
package ugap.init

import android.os.RemoteException
import app.state4.AppState
import app.cyririo.initialisation.InitialisationCallback
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters

object UgapInitializer {
    /**
     * Declares RemoteException so that Java callers must handle it.
     */
    @Throws(RemoteException::class)
    fun initialise(
        aomId: String,
        initialisationParameters: InitialisationParameters,
        initialisationCallback: InitialisationCallback
    ) {
        // Passes the parameters and the callback through unchanged.
        AppState.engine.condition.initialise(initialisationParameters, initialisationCallback)
    }
}
