/*
 * A card state obtained through SingletonHolder that refuses card-status, applet, local-read and
 * remote-offer requests with UNAUTHORIZED_OPERATION. Pending operations, refundable products, info
 * and initialisation keep the behaviour inherited from AbstractCardState. updateState moves the
 * ESE handler of the SdkReadyState instance to EseReadyState.
 */
package app.cardstate

import android.os.RemoteException
import app.reading.ReadCallback
import app.sdkutils.SingletonHolder
import app.state5.EseReadyState
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import java.util.concurrent.locks.ReentrantLock
import nfc.read.ReadParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback

/**
 * State in which card operations are refused with [EntryPointCallback.ILLEGAL_STATE].
 */
open class InactiveState private constructor(stateManager: StateManager) : AbstractCardState() {

  /**
   * The constructor is private, so instances come from this companion. The StateManager passed to
   * it fills the inherited lateinit field in init.
   */
  companion object : SingletonHolder<InactiveState, StateManager>(::InactiveState)

  val lock = ReentrantLock()
  val condition = lock.newCondition()

  init {
    this.stateManager = stateManager
  }

  override fun getCardStatus(callback: GetAppletCallback) {
    callback.onResult(
      EntryPoint.UNAUTHORIZED_OPERATION,
      EntryPointCallback.ILLEGAL_STATE
    )
  }

  @Throws(RemoteException::class)
  override fun setApplet(
    params: SetAppletParameters,
    callback: SetAppletCallback
  ) {
    callback.onResult(
      EntryPoint.UNAUTHORIZED_OPERATION,
      EntryPointCallback.ILLEGAL_STATE
    )
  }

  /**
   * This override replaces the inherited read, so no initialisation check, reader or event runs in
   * this state.
   */
  @Throws(RemoteException::class)
  override fun startLocalOperation(
    params: ReadParameters,
    callback: ReadCallback
  ) {
    callback.onResult(
      EntryPoint.UNAUTHORIZED_OPERATION,
      EntryPointCallback.ILLEGAL_STATE
    )
  }

  override fun retrieveRemoteOffer(
    params: RetrieveRemoteOfferParameters,
    callback: RetrieveRemoteOfferCallback
  ) {
    callback.onResult(
      EntryPoint.UNAUTHORIZED_OPERATION,
      EntryPointCallback.ILLEGAL_STATE
    )
  }

  override fun onEnter() {
    super.onEnter()
  }

  /**
   * The change is applied to the ESE handler of the SdkReadyState built from this state's
   * stateManager, not to stateManager itself.
   */
  override fun updateState() {
    val sdkReadyState = SdkReadyState.getInstance(stateManager)
    sdkReadyState.eseHandler.changeState(
      EseReadyState.getInstance(sdkReadyState.eseHandler)
    )
  }
}
