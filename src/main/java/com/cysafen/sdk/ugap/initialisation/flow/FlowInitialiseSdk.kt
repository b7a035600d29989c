/*
 * Runs the SDK initialisation flow as a single shared object: start keeps the caller's callback
 * and parameters, signals onStarted, resets flow state and checks the network. Once source types
 * are resolved, it queues an eligibility step for an external card, then one card-initialisation
 * step and one factory installation step per source type, and executes them. The overridden hooks
 * pass ended, timeout and fatal-error outcomes to the callback, and the ended hook also stores
 * each source type's status and cause. isStatusAcceptedForStep decides, per source type and
 * current status, which queued steps may run.
 */
package com.cysafen.sdk.ugap.initialisation.flow

import android.os.IInterface
import android.os.RemoteException

import com.cysafen.sdk.ugap.common.db.DbKey.CARD_STATUS_CAUSE
import com.cysafen.sdk.ugap.common.db.DbKey.CARD_STATUS_INSTALLATION
import com.cysafen.sdk.ugap.common.db.DbKey.SOURCETYPE_INSTALL
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.SourceTypeInstall
import com.cysafen.sdk.ugap.common.entrypoint.SourceTypeInstall.UNKNOWN
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus.INITIALIZED_ESE
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus.INITIALIZED_EXTERNAL_CARD
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus.INITIALIZED_MULTI_INSTANCES
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus.INITIALIZED_UICC
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus.NOT_INITIALIZED
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.eligibility.flow.strategy.ExternalCardEligibility
import com.cysafen.sdk.ugap.eligibility.flow.strategy.HCEEligibility
import com.cysafen.sdk.ugap.eligibility.flow.strategy.factory.FactoryEligibility
import com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback
import com.cysafen.sdk.ugap.initialisation.flow.strategy.UICCInstallation
import com.cysafen.sdk.ugap.initialisation.flow.strategy.factory.FactoryCardInitialisation
import com.cysafen.sdk.ugap.initialisation.flow.strategy.factory.FactoryCardInstallation
import com.cysafen.sdk.ugap.initialisation.flow.strategy.initialization.HCEInitialization
import com.cysafen.sdk.ugap.initialisation.flow.strategy.initialization.SeInitialization
import com.cysafen.sdk.ugap.initialisation.flow.strategy.initialization.UICCInitialization
import com.cysafen.sdk.ugap.initialisation.flow.strategy.installation.ExternalCardInstallation
import com.cysafen.sdk.ugap.initialisation.flow.strategy.installation.HCEInstallation
import com.cysafen.sdk.ugap.initialisation.flow.strategy.installation.SeInstallation
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.login.service.LoginService

object FlowInitialiseSdk : AbstractFlowService() {

  override var loggerName = "FlowInitialiseSdk"
  /**
   * Set only by start; every callback hook reads it, so a hook fired before start throws
   * UninitializedPropertyAccessException.
   */
  lateinit var initialisationCallback: InitialisationCallback
  lateinit var initialisationParameters: InitialisationParameters

  @Throws(RemoteException::class)
  override fun start(parameters: AbstractEntryPoint, callback: IInterface) {
    UGAPLogger.info("FlowInitialiseSdk start")
    // Both casts throw ClassCastException if the caller passes a different callback or parameter
    // type, before onStarted is sent.
    initialisationCallback = callback as InitialisationCallback
    initialisationParameters = parameters as InitialisationParameters
    // Warn callback
    initialisationCallback.onStarted()
    // Reset flow state
    clear()

    // Start Flow
    CheckNetworkAvailable(
        success = {
          initSourceTypes(finished = {
            externalCheckEligibilityStep()
            DbManager.storeValue("SDK", SOURCETYPE_INSTALL.name, UNKNOWN)
            cardInitializationStep()
            soltaNexStep()
            execute(parameters)
          })
        },
        error = { failure -> callback.onError(failure, Cause.NO_CAUSE) })
  }

  /**
   * Only an external card gets an eligibility step, and it is queued before every initialisation
   * and installation step.
   */
  private fun externalCheckEligibilityStep() {
    if (SourceType.EXTERNAL_CARD in sourceTypes) {
      addStep(FactoryEligibility.getEligibilityStep(SourceType.EXTERNAL_CARD, this))
    }
  }

  /**
   * Adds one step per source type, in the iteration order of sourceTypes, after the eligibility
   * step and after the install source is reset to UNKNOWN.
   */
  private fun cardInitializationStep() {
    for (sourceType in sourceTypes) {
      addStep(FactoryCardInitialisation.getCardInitStep(sourceType, this))
    }
  }

  /**
   * Queues the installation-factory step for each source type; these run after all
   * card-initialisation steps.
   */
  private fun soltaNexStep() {
    for (sourceType in sourceTypes) {
      addStep(FactoryCardInstallation.getSoltaNexStep(sourceType, this))
    }
  }

  // ENDED flow
  override fun endedCallbackSent(status: Map<SourceType, StatusReport>) {
    // Falls back to UNKNOWN when nothing is stored, which matches the value start writes before
    // the steps run.
    val sourceTypeInstall =
        DbManager.getObject(
            "SDK", SOURCETYPE_INSTALL.name, SourceTypeInstall::class.java, UNKNOWN)
    // Sorting by enum name gives the callback a fixed order, e.g. ESE, EXTERNAL_CARD, HCE, SIM;
    // the callback fires before the statuses below are persisted.
    initialisationCallback.onEnded(
        sourceTypeInstall, status.toSortedMap(compareBy<SourceType> { it.name }.thenBy { it }))
    for ((sourceType, statusReport) in status) {
      // These stored values are what getStateRuleExceptionErrorReturned reads back for the same
      // source type.
      DbManager.storeValue(sourceType.name, CARD_STATUS_INSTALLATION.name, statusReport.status)
      DbManager.storeValue(sourceType.name, CARD_STATUS_CAUSE.name, statusReport.cause)
    }
  }

  // IN PROGRESS flow
  override fun inProgressCallbackSent(status: Map<SourceType, StatusAndCause>) {
    // Do nothing
  }

  /**
   * Timeouts are forwarded as is, with no status persisted.
   */
  override fun timeOutSent() {
    initialisationCallback.onTimeOut()
  }

  // ERROR flow
  override fun fatalErrorSent(failure: Failure, cause: Cause) {
    // Fatal errors reach the callback with their cause; unlike the network check failure in start,
    // the cause here is not fixed to NO_CAUSE.
    initialisationCallback.onError(failure, cause)
  }

  /**
   * Builds a new array on every read, listing the four initialised statuses.
   */
  override val stateRuleException: Array<Status> get() {
    return arrayOf(
        INITIALIZED_UICC, INITIALIZED_ESE, INITIALIZED_MULTI_INSTANCES, INITIALIZED_EXTERNAL_CARD)
  }

  /**
   * Returns the installation status persisted at the end of an earlier flow, or NOT_INITIALIZED if
   * none was stored for this source type.
   */
  override fun getStateRuleExceptionErrorReturned(sourceType: SourceType): Status {
    val status =
        DbManager.getObject(
            sourceType.name, CARD_STATUS_INSTALLATION.name, Status::class.java, NOT_INITIALIZED)
    return status
  }

  override fun isStatusAcceptedForStep(
      status: Status,
      sourceType: SourceType,
      step: AbstractFlowStep
  ): Boolean {
    // The when is exhaustive over SourceType, so a new source type needs its own branch here;
    // login steps are accepted for every type and status.
    return when (sourceType) {
      SourceType.SIM -> {
        // Example: UICCInstallation with ELIGIBLE gives true, while the same step with
        // INITIALIZED_UICC gives false.
        step::class.java == LoginService::class.java || ((step::class.java == UICCInstallation::class.java || step::class.java == UICCInitialization::class.java) && (status == Status.ELIGIBLE || status == Status.NOT_INITIALIZED))
      }
      SourceType.ESE -> {
        step::class.java == LoginService::class.java || ((step::class.java == SeInstallation::class.java || step::class.java == SeInitialization::class.java) && (status == Status.ELIGIBLE || status == Status.NOT_INITIALIZED))
      }
      SourceType.EXTERNAL_CARD -> {
        // The eligibility step is accepted whatever the status; the installation step only runs
        // when the status is ELIGIBLE.
        step::class.java == LoginService::class.java || step::class.java == ExternalCardEligibility::class.java || ((step::class.java == ExternalCardEligibility::class.java || step::class.java == ExternalCardInstallation::class.java) && status == Status.ELIGIBLE)
      }
      SourceType.HCE -> {
        // HCE eligibility and initialisation steps run for any status, while HCEInstallation runs
        // only on HCE_CARD_NOT_FOUND or NOT_INITIALIZED.
        step::class.java == LoginService::class.java || step::class.java == HCEEligibility::class.java || step::class.java == HCEInitialization::class.java || (step::class.java == HCEInstallation::class.java && (status == Status.HCE_CARD_NOT_FOUND || status == Status.NOT_INITIALIZED))
      }
    }
  }
}
