/*
 * Sets up an NFC service through the Melrodex library's WayTapManager and reports either the
 * resulting secure element type or a failure to caller-supplied callbacks. initialisation reads
 * the service id from configuration, builds the manager and asks it for existing instances.
 * installation builds a fresh manager, installs, and on a ready result queries the instances
 * again. Both paths turn instance lists into SEType values through getSeTypeInitialized and
 * convertSeType, and library errors into Status/Cause pairs through ErrorConverterService. The
 * manager and serviceNfcId are shared object state, so the re-query after installing depends on
 * install having assigned melrodex first.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.ServiceManagerCallback
import com.melrodex.nfclib.WayTapManager
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import com.melrodex.nfclib.response.MelrodexError

object MelrodexInstallationManager {

  /**
   * Assigned only by initialisation or install; reading it before either has run throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var melrodex: WayTapManager

  /**
   * Starting value only; initialisation and install both overwrite it from configuration before
   * building a manager.
   */
  internal var serviceNfcId = 10004

  fun initialisation(
    success: (seType: SEType) -> Unit,
    inProgress: () -> Unit,
    failure: (statusAndCause: StatusAndCause, status: Status) -> Unit
  ) {
    // A missing field reports CONFIGURATION_ERROR with NOT_INITIALIZED and stops, leaving
    // serviceNfcId and melrodex as they were.
    serviceNfcId = try {
      Config.getInteger(Config.ConfigName.SERVICE_NFC_ID)
    } catch (e: MissingConfigurationFieldException) {
      failure(
        StatusAndCause(Status.CONFIGURATION_ERROR, Cause.CONFIGURATION_ERROR),
        Status.NOT_INITIALIZED
      )
      return
    }

    try {
      // Any exception here, including a null application context hitting the !!, is reported as
      // NFC_UNAVAILABLE and NOT_ELIGIBLE.
      melrodex = WayTapManager(
        ContextProvider.applicationContext!!,
        serviceNfcId,
        Config.getBoolean(Config.ConfigName.MELRODEX_PREPROD)
      )
    } catch (ex: Exception) {
      UGAPLogger.info("Crash on WayTapManager")
      failure(
        StatusAndCause(Status.NOT_INITIALIZED, Cause.NFC_UNAVAILABLE),
        Status.NOT_ELIGIBLE
      )
      return
    }
    UGAPLogger.info("Melrodex retrieveInstances")

    // Every branch except onTemporaryFailure ends in exactly one success or failure call;
    // onTemporaryFailure only logs and invokes no callback.
    melrodex.retrieveInstances(object : ServiceManagerCallback() {
      override fun onSuccess(instances: List<MelrodexServiceInstance>?) {
        UGAPLogger.info("Melrodex onSuccess")
        success(getSeTypeInitialized(instances))
      }

      // An installable service with no instances counts as success: the empty list maps to
      // SEType.UNKNOWN.
      override fun onServiceInstallable() {
        UGAPLogger.info("Melrodex onServiceInstallable")
        success(getSeTypeInitialized(emptyList()))
      }

      override fun onDeviceNotCompatible(error: MelrodexError?) {
        UGAPLogger.info("Melrodex onDeviceNotCompatible")
        // These error callbacks expect a non-null error; a null one throws at the !! before any
        // failure callback runs.
        onMelrodexError(error!!, failure)
      }

      override fun onAgentMissing(error: MelrodexError?) {
        UGAPLogger.info("Melrodex onAgentMissing")
        onMelrodexError(error!!, failure)
      }

      override fun onConnectivityIssue(error: MelrodexError?) {
        UGAPLogger.info("Melrodex onConnectivityIssue")
        onMelrodexError(error!!, failure)
      }

      override fun onMissingPermission() {
        UGAPLogger.info("Melrodex onMissingPermission")
        // No error object is passed here, so the fixed MISSING_PERMISSION value goes through the
        // same conversion.
        onMelrodexError(MelrodexError.MISSING_PERMISSION, failure)
      }

      override fun onNfcNotEnabled() {
        UGAPLogger.info("Melrodex onNfcNotEnabled")
        failure(
          StatusAndCause(Status.NOT_INITIALIZED, Cause.NFC_UNAVAILABLE),
          Status.NOT_ELIGIBLE
        )
      }

      override fun onTemporaryFailure(error: MelrodexError?) {
        UGAPLogger.info("Melrodex onTemporaryFailure")
      }

      override fun onMmiMisconfigured(error: MelrodexError?) {
        UGAPLogger.info("Melrodex onMmiMisconfigured : $error")
        onMelrodexError(error!!, failure)
      }
    })
  }

  /**
   * The first status is always NOT_INITIALIZED; the cause and the second status come from the
   * converters, which fall back to NO_CAUSE and NOT_INITIALIZED.
   */
  internal fun onMelrodexError(
    error: MelrodexError,
    failure: (statusAndCause: StatusAndCause, status: Status) -> Unit
  ) {
    failure(
      StatusAndCause(
        Status.NOT_INITIALIZED,
        ErrorConverterService.convertMelrodexErrorToCause(
          error,
          Cause.NO_CAUSE
        )
      ),
      ErrorConverterService.convertMelrodexErrorToStatus(error, Status.NOT_INITIALIZED)
    )
  }

  fun installation(
    success: (seType: SEType) -> Unit,
    inProgress: () -> Unit,
    failure: (statusAndCause: StatusAndCause, status: Status) -> Unit
  ) {
    UGAPLogger.info("no instance found -> install")
    // The stored ESE cause is read once, before installing, and is only consulted if installation
    // fails; NO_CAUSE is used when nothing is stored.
    val eSEStatus =
      DbManager.getObject(
        SourceType.ESE.name,
        DbKey.CARD_STATUS_CAUSE.name,
        Cause::class.java,
        Cause.NO_CAUSE
      ) as Cause
    // Ready installs re-query instances and use the same callback mapping as initialisation;
    // in-progress installs call inProgress; failures go through the eligibility checks below.
    install({
      melrodex.retrieveInstances(object : ServiceManagerCallback() {
        override fun onSuccess(instances: List<MelrodexServiceInstance>?) {
          UGAPLogger.info("Melrodex onSuccess")
          success(getSeTypeInitialized(instances))
        }

        override fun onServiceInstallable() {
          UGAPLogger.info("Melrodex onServiceInstallable")
          success(getSeTypeInitialized(emptyList()))
        }

        override fun onDeviceNotCompatible(error: MelrodexError?) {
          UGAPLogger.info("Melrodex onDeviceNotCompatible")
          onMelrodexError(error!!, failure)
        }

        override fun onAgentMissing(error: MelrodexError?) {
          UGAPLogger.info("Melrodex onAgentMissing")
          onMelrodexError(error!!, failure)
        }

        override fun onConnectivityIssue(error: MelrodexError?) {
          UGAPLogger.info("Melrodex onConnectivityIssue")
          onMelrodexError(error!!, failure)
        }

        override fun onMissingPermission() {
          UGAPLogger.info("Melrodex onMissingPermission")
          onMelrodexError(MelrodexError.MISSING_PERMISSION, failure)
        }

        override fun onNfcNotEnabled() {
          UGAPLogger.info("Melrodex onNfcNotEnabled")
          failure(
            StatusAndCause(
              Status.NOT_INITIALIZED,
              Cause.NFC_UNAVAILABLE
            ),
            Status.NOT_ELIGIBLE
          )
        }

        override fun onTemporaryFailure(error: MelrodexError?) {
          UGAPLogger.info("Melrodex onTemporaryFailure")
        }

        override fun onMmiMisconfigured(error: MelrodexError?) {
          UGAPLogger.info("Melrodex onMmiMisconfigured : $error")
          onMelrodexError(error!!, failure)
        }
      })
    }, {
      inProgress()
    }, { status, cause ->
      if (eSEStatus == Cause.NFC_AGENT_NOT_INSTALLED) {
        failure(
          StatusAndCause(
            Status.NOT_INITIALIZED,
            Cause.NFC_AGENT_NOT_INSTALLED
          ), Status.NOT_ELIGIBLE
        )
      } else if (cause == Cause.INCOMPATIBLE_SE) {
        failure(StatusAndCause(status, cause), Status.NOT_ELIGIBLE)
      } else {
        failure(StatusAndCause(status, cause), Status.ELIGIBLE)
      }
    })
  }

  private fun install(
    success: () -> Unit,
    inProgress: () -> Unit,
    failure: (status: Status, cause: Cause) -> Unit
  ) {
    try {
      // The configuration is re-read and the manager rebuilt, so install does not depend on an
      // earlier initialisation succeeding. Only a missing configuration field is caught here;
      // other exceptions from building the manager reach the caller.
      serviceNfcId = Config.getInteger(Config.ConfigName.SERVICE_NFC_ID)
      melrodex = WayTapManager(
        ContextProvider.applicationContext!!,
        serviceNfcId,
        Config.getBoolean(Config.ConfigName.MELRODEX_PREPROD)
      )
      melrodex.install(object : Callback<MelrodexServiceInstance>() {
        override fun onSuccess(instance: MelrodexServiceInstance?) {
          // A null instance or a null status gives null and falls to the else branch, as do EMPTY
          // and ERROR. For example, TERMINATED maps to EMPTY and is reported as
          // INITIALIZATION_ERROR with NO_CAUSE.
          when (instance?.status?.let { getInstanceStatus(it) }) {
            InstanceStatus.READY -> {
              success()
            }

            InstanceStatus.IN_PROGRESS -> {
              inProgress()
            }

            else -> {
              failure(Status.INITIALIZATION_ERROR, Cause.NO_CAUSE)
            }
          }
        }

        override fun onFailure(error: MelrodexError?) {
          UGAPLogger.info("melrodex.install : $error")
          // INITIALIZATION_ERROR and OTHER_REASONS_MELRODEX are the defaults passed to the
          // converters, including when the error is null.
          failure(
            ErrorConverterService.convertMelrodexErrorToStatus(error, Status.INITIALIZATION_ERROR),
            ErrorConverterService.convertMelrodexErrorToCause(
              error,
              Cause.OTHER_REASONS_MELRODEX
            )
          )
        }
      })
    } catch (e: MissingConfigurationFieldException) {
      UGAPLogger.info("MissingConfigurationFieldException")
      failure(Status.INITIALIZATION_ERROR, Cause.CONFIGURATION_ERROR)
    }
  }

  /**
   * With zero instances the result is UNKNOWN. With exactly one, its type is used without checking
   * whether it is active. With more, only the active ones count: three instances with a single
   * active SIM give UICC, and two active ones give MULTI_INSTANCES.
   */
  fun getSeTypeInitialized(instances: List<MelrodexServiceInstance>?): SEType {
    return when (instances?.size) {
      0 -> SEType.UNKNOWN
      1 -> convertSeType(instances.first().se.type)
      else -> {
        when (instances?.filter { it.isActive }?.size) {
          0 -> SEType.UNKNOWN
          1 -> convertSeType(instances.filter { it.isActive }.first().se.type)
          else -> SEType.MULTI_INSTANCES
        }
      }
    }
  }

  /**
   * The Melrodex SIM type maps to UICC, and any type other than ESE or SIM maps to UNKNOWN.
   */
  fun convertSeType(wwSeType: SeType) = when (wwSeType) {
    SeType.ESE -> SEType.ESE
    SeType.SIM -> SEType.UICC
    else -> SEType.UNKNOWN
  }

  /**
   * PERSONALIZED and ACTIVE both count as ready; any status not listed here maps to ERROR, which
   * install treats as a failure.
   */
  fun getInstanceStatus(status: ServiceNfcInstanceStatus) =
    when (status) {
      ServiceNfcInstanceStatus.PERSONALIZED, ServiceNfcInstanceStatus.ACTIVE -> InstanceStatus.READY
      ServiceNfcInstanceStatus.NOT_DEPLOYED, ServiceNfcInstanceStatus.TERMINATED -> InstanceStatus.EMPTY
      ServiceNfcInstanceStatus.DEPLOYEMENT_IN_PROGRESS -> InstanceStatus.IN_PROGRESS
      else -> InstanceStatus.ERROR
    }

  /**
   * The state of an installed instance as the installation steps see it.
   */
  enum class InstanceStatus { READY, EMPTY, IN_PROGRESS, ERROR }
}
