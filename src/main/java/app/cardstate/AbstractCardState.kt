/*
 * Shared behaviour for card states. Most card operations first call isSourceInitialized, which
 * reads the installation status stored in PreferenceStore for the requested source. They then hand
 * the work to a reader, a manager, a factory or a singleton flow that answers through the caller's
 * callback. getInfo and initialise skip that check. Subclasses must assign stateManager before
 * onEnter or onExit runs, since both read its state.
 */
package app.cardstate

import android.os.RemoteException
import app.info.ipc.GetInfoCallback
import app.flow2.InitialiseSdkFlow
import app.ipc.refund.RefundableProductsCallback
import app.parcel.RetrievePendingOperationsParameters
import app.prefs.PreferenceStore
import app.reading.ReadCallback
import app.refund.params.RetrieveRefundableProductsParameters
import app.sdkutils.EventReporter
import app.cyririo.initialisation.InitialisationCallback
import mirafen.GetInfoFlowService
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.common.entrypoint.CardStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.cysafen.sdk.ugap.common.events.EventType
import java.io.IOException
import java.util.logging.Logger
import nfc.read.ReadParameters
import ralleno.PendingOperationsManager
import refund.RefundableProductsFactory
import retrieve.pending.callback.RetrievePendingOperationsCallback
import sourcemap.SourceTypeMapper

/**
 * Abstract base for card-operation states.
 *
 * Operations that need an initialised card on the requested source type
 * are refused with [EntryPointCallback.NOT_INITIALIZED] otherwise.
 */
abstract class AbstractCardState : CardStateContract {

  protected var currentParams: ReadParameters? = null
  protected var callback: ReadCallback? = null
  /**
   * lateinit, so it must be assigned by the subclass (InactiveState does this in its init block)
   * before any read, or access throws UninitializedPropertyAccessException.
   */
  protected lateinit var stateManager: StateManager

  override fun onEnter() {
    EventReporter.logMessage("--> enter state ${stateManager.state}")
  }

  override fun onExit() {
    EventReporter.logMessage("<-- exit state ${stateManager.state}")
  }

  @Throws(RemoteException::class)
  override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {

    // The refusal is waived for any source when the stored HCE card-status cause is INVALIDATED;
    // NOT_ELIGIBLE is the fallback when none is stored. Example: SIM not initialised and cause
    // NOT_ELIGIBLE gives UNAUTHORIZED_OPERATION with NOT_INITIALIZED.
    if (!isSourceInitialized(params.sourceType)
      && PreferenceStore.getObjectInDb(
        "HCE",
        "CARD_STATUS_CAUSE", EntryPointCallback::class.java, EntryPointCallback.NOT_ELIGIBLE
      ) != EntryPointCallback.INVALIDATED
    ) {
      callback.onResult(
        EntryPoint.UNAUTHORIZED_OPERATION,
        EntryPointCallback.NOT_INITIALIZED
      )
      return
    }

    // Kept in fields, but the read callbacks below answer this call's own params and callback,
    // also when a later call replaces the fields.
    this.currentParams = params
    this.callback = callback
    val s = "startLocalOperation in State $this"
    println(s)

    // This when covers all four source types and picks the event type sent with every success or
    // failure event of this read, so a new SourceType value needs a branch here.
    val inputType: EventType = when (params.sourceType) {
      SourceType.SIM -> EventType.CONS_SIM
      SourceType.HCE -> EventType.CONS_HCE
      SourceType.ESE -> EventType.CONS_ESE
      SourceType.EXTERNAL_CARD -> EventType.CONS_EC
    }

    // The reader is resolved again on every call. Its callbacks cover completion, content (whose
    // first argument is ignored) and a failure code.
    val reader = SourceTypeMapper.resolve(params.sourceType)
    try {
      reader.readCardWithStart(
        params.tag,
        { finishRead(callback) },
        { _, cardContent ->
          onContentRead(params, callback, inputType, cardContent)
        },
        { code ->
          onReadFailure(params, callback, inputType, code)
        })
    } catch (e: IOException) {
      // Exceptions thrown synchronously by readCardWithStart become CARD_COMMUNICATION_ERROR with
      // UNKNOWN cause. Unlike reader failures, they send no event.
      Logger.getLogger(javaClass.name).info("Read Exception $e")
      this.callback!!.onResult(
        EntryPoint.CARD_COMMUNICATION_ERROR,
        EntryPointCallback.UNKNOWN
      )
    } catch (e: SecurityException) {
      Logger.getLogger(javaClass.name).info("Security Exception $e")
      this.callback!!.onResult(
        EntryPoint.CARD_COMMUNICATION_ERROR,
        EntryPointCallback.UNKNOWN
      )
    }
  }

  private fun finishRead(callback: ReadCallback) {
    callback.onFinished()
  }

  /**
   * On success, a non-error event tagged with the read's event type and source is sent before the
   * content reaches the caller.
   */
  private fun onContentRead(
    params: ReadParameters,
    callback: ReadCallback,
    inputType: EventType,
    cardContent: CardContent,
  ) {
    EventReporter.sendEvent(
      inputType,
      sourceType = params.sourceType,
      isError = false
    )
    callback.onCardContent(cardContent)
  }

  /**
   * On failure, the reader's code goes into the error event and into the callback result, always
   * paired with the UNKNOWN cause.
   */
  private fun onReadFailure(
    params: ReadParameters,
    callback: ReadCallback,
    inputType: EventType,
    code: EntryPoint,
  ) {
    EventReporter.sendEvent(
      inputType,
      errorCode = code,
      sourceType = params.sourceType,
      isError = true
    )
    callback.onResult(code, EntryPointCallback.UNKNOWN)
  }

  /**
   * Unlike startLocalOperation, no INVALIDATED waiver applies, so an uninitialised source is
   * always refused before any manager is built.
   */
  override fun executeOperation(
    params: RetrievePendingOperationsParameters,
    callback: RetrievePendingOperationsCallback,
  ) {

    if (!isSourceInitialized(params.sourceType)) {
      callback.onOperationResult(
        EntryPoint.UNAUTHORIZED_OPERATION,
        EntryPointCallback.NOT_INITIALIZED
      )
      return
    }
    PendingOperationsManager(params, callback).start()
  }

  /**
   * There is no initialisation check; the request goes straight to the shared GetInfoFlowService
   * instance.
   */
  override fun getInfo(
    params: GetInfoParameters,
    callback: GetInfoCallback,
  ) {
    GetInfoFlowService.instance.getInfo(params, callback)
  }

  override fun startOperation(
    params: RetrieveRefundableProductsParameters,
    callback: RefundableProductsCallback,
  ) {
    if (!isSourceInitialized(params.sourceType)) {
      callback.onResult(
        EntryPoint.UNAUTHORIZED_OPERATION,
        EntryPointCallback.NOT_INITIALIZED
      )
      return
    }
    // A new operation is created with null as the third argument and started at once.
    RefundableProductsFactory.create(params, callback, null).start()
  }

  /**
   * Delegates to the InitialiseSdkFlow singleton without any source check.
   */
  @Throws(RemoteException::class)
  override fun initialise(
    initialisationParameters: InitialisationParameters,
    initialisationCallback: InitialisationCallback,
  ) {
    InitialiseSdkFlow.instance.initialise(initialisationParameters, initialisationCallback)
  }

  /**
   * Whether the installation status stored for [sourceType] is one of the
   * initialised states of that source; any failure counts as not initialised.
   */
  protected fun isSourceInitialized(sourceType: SourceType): Boolean {

    // Each source reads its own preference section under the CARD_STATUS_INSTALLATION key, with
    // NOT_INITIALIZED as the fallback. SIM and ESE also accept INITIALIZED_MULTI_INSTANCES, while
    // EXTERNAL_CARD and HCE accept only their own status. Example: a stored
    // INITIALIZED_MULTI_INSTANCES gives true for ESE but false for HCE.
    return try {
      when (sourceType) {
        SourceType.SIM -> {
          val cardStatus = PreferenceStore
            .getObjectInDb(
              "SIM", "CARD_STATUS_INSTALLATION", CardStatus::class.java,
              CardStatus.NOT_INITIALIZED
            )
          listOf(
            CardStatus.INITIALIZED_UICC,
            CardStatus.INITIALIZED_MULTI_INSTANCES
          ).contains(cardStatus)
        }

        SourceType.ESE -> {
          val cardStatus = PreferenceStore
            .getObjectInDb(
              "ESE", "CARD_STATUS_INSTALLATION", CardStatus::class.java,
              CardStatus.NOT_INITIALIZED
            )
          listOf(
            CardStatus.INITIALIZED_ESE,
            CardStatus.INITIALIZED_MULTI_INSTANCES
          ).contains(cardStatus)
        }

        SourceType.EXTERNAL_CARD -> {
          val cardStatus = PreferenceStore
            .getObjectInDb(
              "EXTERNAL_CARD",
              "CARD_STATUS_INSTALLATION", CardStatus::class.java, CardStatus.NOT_INITIALIZED
            )
          listOf(CardStatus.INITIALIZED_EXTERNAL_CARD).contains(cardStatus)
        }

        SourceType.HCE -> {
          val cardStatus = PreferenceStore
            .getObjectInDb(
              "HCE", "CARD_STATUS_INSTALLATION", CardStatus::class.java,
              CardStatus.NOT_INITIALIZED
            )
          listOf(CardStatus.INITIALIZED_HCE).contains(cardStatus)
        }
      }
    } catch (e: Exception) {
      false
    }
  }
}
