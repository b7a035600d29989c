/*
 * Forwards each applet operation (reset, offer retrieval, applet parameters, commands) to
 * whichever card state object is current, so behaviour changes as states swap through
 * transitionTo. One shared instance is exposed through the companion, and it starts in an inactive
 * state built with this manager.
 */
package app.applet

import android.os.RemoteException
import app.cardstate.CardStateContract
import app.cardstate.InactiveState
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import app.reading.ReadCallback
import nfc.read.ReadParameters

class AppletManager {

    var state: CardStateContract = InactiveState.newInstance(this)

    companion object {
        @JvmField
        var instance = AppletManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * A state equal to the current one is ignored, so its hooks don't run twice; otherwise the old
     * state's onExit runs before the swap and the new state's onEnter runs after it.
     */
    fun transitionTo(state: CardStateContract) {
        if (this.state == state) { return }
        this.state.onExit()
        this.state = state
        this.state.onEnter()
    }

    fun reset() { state.reset() }
    fun retrieveOffer(parameters: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) { state.retrieveOffer(parameters, callback) }
    @Throws(RemoteException::class)
    fun setAppletParameters(params: SetAppletParameters, callback: SetAppletCallback) { state.setAppletParameters(params, callback) }
    @Throws(RemoteException::class)
    fun sendCommand(parameters: ReadParameters, callback: ReadCallback) { state.sendCommand(parameters, callback) }
}
