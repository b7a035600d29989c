package app.cardstate

import android.os.RemoteException
import app.info.ipc.GetInfoCallback
import app.ipc.refund.RefundableProductsCallback
import app.parcel.RetrievePendingOperationsParameters
import app.reading.ReadCallback
import app.refund.params.RetrieveRefundableProductsParameters
import app.cyririo.initialisation.InitialisationCallback
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import nfc.read.ReadParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import retrieve.pending.callback.RetrievePendingOperationsCallback

/**
 * The operations offered by every card-state class.
 */
interface CardStateContract {

  /**
   * Starts a local card read.
   */
  @Throws(RemoteException::class)
  fun startLocalOperation(params: ReadParameters, callback: ReadCallback)

  /**
   * Retrieves the pending operations.
   */
  fun executeOperation(
    params: RetrievePendingOperationsParameters,
    callback: RetrievePendingOperationsCallback,
  )

  /**
   * Reports the card status. InactiveState refuses it with ILLEGAL_STATE.
   */
  fun getCardStatus(callback: GetAppletCallback)

  /**
   * Retrieves the refundable products.
   */
  fun startOperation(
    params: RetrieveRefundableProductsParameters,
    callback: RefundableProductsCallback,
  )

  /**
   * Sets the applet. InactiveState refuses it with ILLEGAL_STATE.
   */
  @Throws(RemoteException::class)
  fun setApplet(params: SetAppletParameters, callback: SetAppletCallback)

  /**
   * Retrieves a remote offer. InactiveState refuses it with ILLEGAL_STATE.
   */
  fun retrieveRemoteOffer(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback)

  /**
   * Notification that the state has become active.
   */
  fun onEnter()

  /**
   * Notification that this state is being left.
   */
  fun onExit()

  /**
   * Retrieves the card information.
   */
  fun getInfo(params: GetInfoParameters, callback: GetInfoCallback)

  /**
   * Runs the initialisation flow.
   */
  @Throws(RemoteException::class)
  fun initialise(
    initialisationParameters: InitialisationParameters,
    initialisationCallback: InitialisationCallback,
  )

  /**
   * Moves on to the next state. InactiveState puts the ESE handler of SdkReadyState into
   * EseReadyState.
   */
  fun updateState()
}
