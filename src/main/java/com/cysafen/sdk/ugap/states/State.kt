/*
 * Defines the contract each SDK state implements, so a state manager can forward public requests
 * and lifecycle or platform events to whichever state is current. Request methods take a
 * parameters object and a callback, and a state answers through that callback, either by doing the
 * work or by reporting an error. enter and exit bracket a state's time as current, while the on...
 * methods deliver events that may trigger a transition.
 */
package com.cysafen.sdk.ugap.states

import android.os.RemoteException
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.callback.Callback

interface State {

    /**
     * Discovery events; an implementation may react by moving a state machine to another state, as
     * StateSDKBoot does for SE.
     */
    fun onHCEDiscovered()

    fun onSEDiscovered()

    /**
     * User choices between SE and HCE; the callback is how a state reports the outcome, and an
     * implementation may leave it uncalled.
     */
    fun userSelectsSE(callback: Callback)

    fun userSelectsHCE(callback: Callback)

    @Throws(RemoteException::class)
    fun installService(
        initialisationParameters: InitialisationParameters,
        initialisationCallback: InitialisationCallback
    )

    /**
     * savCode is nullable, so implementations must accept a call without it.
     */
    @Throws(RemoteException::class)
    fun startRemoteOperation(
        operationParameters: OperationParameters,
        callback: OperationCallback,
        savCode: String?
    )

    @Throws(RemoteException::class)
    fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback)

    fun getActiveApplet(callback: GetAppletCallback)

    @Throws(RemoteException::class)
    fun startLocalOperation(params: ReadParameters, callback: ReadCallback)

    fun retrieveRemoteContent(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    )

    fun retrieveRefundContent(
        params: RetrieveRefundableProductsParameters,
        callback: RetrieveRefundableProductsCallback
    )

    fun retrievePendingOperations(
        params: RetrievePendingOperationsParameters,
        callback: RetrievePendingOperationsCallback
    )

    fun enter()

    fun exit()

    /**
     * Configuration updates pushed into the current state; the token and the eligibility map are
     * nullable and must be tolerated as null.
     */
    fun onUpdateInitFile(pathToFile: String)

    fun onUpdateApiKey(apiKey: String)

    fun getInfos(params: GetInfoParameters, callback: GetInfoCallback)

    fun onUpdateFirebaseToken(token: String?)

    fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?)
}
