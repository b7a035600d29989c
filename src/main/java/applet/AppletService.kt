package applet

import android.os.RemoteException
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import app.state4.AppState

/**
 * Each call goes straight to AppState.engine.applet. This object keeps no callback or parameters
 * itself, and RemoteException passes through unchanged.
 */
object AppletService {
    /**
     * Register the applet callback.
     *
     * @param callback the [GetAppletCallback] to register
     */
    fun registerCallback(callback: GetAppletCallback) {
        AppState.engine.applet.registerCallback(callback)
    }

    /**
     * Set the applet parameters.
     *
     * @param params   requires [SetAppletParameters]
     * @param callback [SetAppletCallback] instance
     */
    @Throws(RemoteException::class)
    fun setParameters(
        params: SetAppletParameters,
        callback: SetAppletCallback
    ) {
        AppState.engine.applet.setParameters(params, callback)
    }
}
