/*
 * Wraps a ticketing SDK service, reached through an Android service binding, as suspend functions
 * that return Result values, and forwards the companion-watch calls to the CompanionDataSource it
 * is given. Each public command sets its parameters' timeOut and goes through executeSdkCommand.
 * That method binds the service on first use, runs the SDK setup before any other command, runs
 * one non-setup command at a time and applies a timeout. The per-command helpers turn the SDK's
 * listener callbacks into a resumed coroutine, log each call through TicketingLogger and save
 * failures through sendLogEvent. When the selected support is REMOTE_ESE, several helpers skip the
 * reader and take their data from the companion delegate instead, parsing JSON answers with Gson
 * where needed. The state shared across calls is the service binding, the setup flag and the
 * cached Info.
 */
package app.cyririo.datasource

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.nfc.Tag
import android.os.IBinder
import app.applet.CardReader
import app.calypso.SupportContent
import app.companion.CompanionDataSource
import environment.SessionEnvironment
import logging.Logger2
import app.mapping2.toDeviceInfo
import app.mobility.support.SupportType
import app.offer.Offer
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import app.pending.PendingOperation
import app.pending.createPendingOperation
import com.`is`.android.billetique.nfc.dal.models.ugap.pending.toPendingType
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import app.ticketing.intervals.intervalOf
import app.ticketing.intervals.TicketingPrefs
import command.CommandId
import app.mobility.state.InitState
import app.mobility.status.SupportStatus
import app.util.getStringPref
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointListener
import com.cysafen.sdk.ugap.common.entrypoint.ServiceAction
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointStatus
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.ServiceEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.logger.models.ISLoggerEvent
import environment.SessionLabelProvider
import env.toEntrypointEnvironment
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import nfc.reader.CardContentSerializer
import nfc.reader.TicketingLogger
import com.cysafen.sdk.ugap.start.operation.card.params.RefundOperationParameters
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import status.toCauseEnum
import status.toStatusEnum
import watch.status.WatchInfos
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.dump.card.callback.DumpCallback
import com.cysafen.sdk.ugap.dump.card.callback.markers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import logging.Logger2 as Logger
import app.nfc.aidl.HceNotificationListener
import app.ipc.readiness.SdkReadinessListener

/**
 * Implements CompanionDataSource by delegation to watchDelegate, and the explicit overrides below
 * forward to the same delegate. Holds mutable state shared by all commands: the binding, the setup
 * flag and the cached Info.
 */
class UgapDataSource(
    private val context: Context,
    private val gson: Gson,
    private val sdkLogger: TicketingLogger,
    private val preferences: SharedPreferences,
    private val configurationKeyProvider: SessionLabelProvider,
    defaultSdkEnvironment: SessionEnvironment,
    private val watchDelegate: CompanionDataSource
) : CompanionDataSource by watchDelegate {
  /**
   * Last Info returned by the local CONFIG path. getInfo serves it when refresh is false, and
   * createLogEvent adds its device info to every log event. Stays null until a local CONFIG call
   * succeeds.
   */
  private var info: Info? = null
  @Volatile
  private var serviceBinding: Pair<ServiceConnection, CardReader>? = null
  @Volatile
  private var setUpComplete: Boolean = false

  /**
   * Fallback environment used when the UGAP_ENV preference is absent, both in log events and in
   * the bind intent.
   */
  private val sdkEnvironment = defaultSdkEnvironment.toEntrypointEnvironment()
  /**
   * Guards the setup step in executeSdkCommand and in setUp().
   */
  private val setUpMutex = Mutex()
  /**
   * Allows only one non-setup command on the reader at a time.
   */
  private val commandMutex = Mutex()
  /**
   * Makes the first bind happen once when several commands start together.
   */
  private val bindMutex = Mutex()
  /**
   * These commands run without commandMutex, so they are not queued behind a long-running command.
   */
  private val setupCommands: Set<CommandId> = setOf(
    CommandId.SETUP, CommandId.SET_NOTIFICATION_LISTENER
  )

  /**
   * Builds the log event for one SDK call: command, device info from the cached Info (null before
   * the first CONFIG), tag types when a tag is given, source name, calypso id (N/A by default) and
   * the SDK environment name.
   */
  private fun createLogEvent(
    command: CommandId,
    sourceType: SourceType? = null,
    tag: Tag? = null,
    calypsoId: String = "N/A"
  ): ISLoggerEvent {
    return sdkLogger.createCommandEvent(command, info?.toDeviceInfo()).apply {
      tag?.let { sdkLogger.logTagTypes(it, this) }
      addData("source", sourceType?.name)
      addData("calypso_id", calypsoId)
      val default = sdkEnvironment.name
      // getString is typed nullable, so the elvis repeats the default to keep the logged value
      // non-null.
      addData("sdk_environment", preferences.getString("UGAP_ENV", default) ?: default)
    }
  }

  /**
   * Read from preferences on every access, so a change of selected support takes effect on the
   * next command without rebuilding this object.
   */
  private val isRemoteEse
    get() = getSupportType() == SupportType.REMOTE_ESE

  /**
   * A Unit success means the SDK reported Refunded on local support, or the delegate's operation
   * result was not an error on a remote eSE.
   */
  suspend fun refund(parameters: RefundOperationParameters): Result<Unit> {
    // The SDK gets the bare interval, while executeSdkCommand waits two seconds longer, leaving
    // the SDK time to report its own timeout before the coroutine is cancelled.
    parameters.timeOut = CommandId.REFUND.intervalOf()
    return executeSdkCommand(CommandId.REFUND) {
      refundOffer(reader = this, parameters = parameters)
    }
  }

  /**
   * Common path for every SDK command: get the bound reader, make sure setup ran, run execute on
   * the reader under a timeout, and wrap the value or the failure in a Result. Only cancellation
   * of the caller escapes as an exception.
   */
  private suspend fun <T : Any> executeSdkCommand(
    command: CommandId, execute: suspend CardReader.() -> T
  ): Result<T> {
    return try {
      // Double-checked binding. The volatile read skips the lock once bound, and the second read
      // under bindMutex stops two callers from binding twice.
      val sdkService = serviceBinding ?: bindMutex.withLock { serviceBinding ?: bindSdkService() }
      // Setup runs lazily before the first other command. Its Result is discarded here, so a
      // failed setup does not stop the command. setUpComplete then stays false, and the next
      // command tries setup again.
      if(!setUpComplete && command != CommandId.SETUP) {
        setUpMutex.withLock {
          if(!setUpComplete) {
            // The timeout in milliseconds is the interval plus two, times 1000. An interval of 30
            // gives 32000 ms.
            val timeout = (CommandId.SETUP.intervalOf() + 2) * 1000L
            withTimeout(timeout) { setUpRemote(sdkService.second) }
          }
        }
      }
      // Same formula for the command itself: an interval of 10 gives 12000 ms.
      val timeout = (command.intervalOf() + 2) * 1000L
      val result = if (command in setupCommands) {
        withTimeout(timeout) { execute(sdkService.second) }
      } else {
        // The lock is held across the whole timed call, so a second command waits until the first
        // finishes or times out. Its own timeout starts only once it holds the lock.
        commandMutex.withLock {
          withTimeout(timeout) { execute(sdkService.second) }
        }
      }
      Result.Success(result)
    } catch (e: Exception) {
      // If the caller itself was cancelled, this rethrows, so cancellation propagates instead of
      // becoming a Result.Error. A timeout from withTimeout leaves the caller active and falls
      // through to the mapping below.
      currentCoroutineContext().ensureActive()
      // Timeouts, whether from setup or from the command, become a UgapException with
      // EntryPoint.TIMEOUT. Every other exception, including those resumed from SDK callbacks, is
      // returned as it is.
      if (e is TimeoutCancellationException) {
        Logger2.info("Timeout from the IS Data source")
        Result.Error(UgapException.Builder(EntryPoint.TIMEOUT).build())
      } else {
        Logger2.info("Error in the executeSdkCommand " + e.toString())
        Result.Error(e)
      }
    }
  }

  /**
   * On local support, asks the reader for the card id and suspends until its listener answers. On
   * a remote eSE, it uses the delegate's firmware version as the id, or an empty string if that
   * call fails.
   */
  private suspend fun getCardId(reader: CardReader, parameters: ReadParameters): String {
    return if (!isRemoteEse) {
      coroutineScope {
        // Turns the callback API into a suspension. Each listener path checks isActive before
        // resuming, so a late answer after a timeout or cancellation does not resume the
        // continuation a second time.
        suspendCancellableCoroutine { continuation ->
          val logEvent = createLogEvent(command = CommandId.READ_UICC_KEY_INFO)
          logEvent.setMessage("Request Card ID")
          reader.readCardId(parameters, object : EntryPointListener {
            override fun onSuccess(status: EntryPointStatus) {
              when (status) {
                is EntryPointStatus.CardId -> {
                  logEvent.addData("response", status.toString())
                  if (continuation.isActive) continuation.resume(status.cardId)
                }

                else -> error("Get card ID unexpected status")
              }
            }

            override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
              // onError cannot call the suspending sendLogEvent, so it launches in the waiting
              // coroutine's context. The error is saved before the continuation resumes, and
              // cancelling the caller also cancels this job.
              CoroutineScope(continuation.context).launch {
                sendLogEvent(sdkLogger, logEvent, failure, cause)
                if (continuation.isActive) {
                  continuation.resumeWithException(UgapException.Builder(failure).build())
                }
              }
            }

            override fun onCancelled(event: String?) {
              if (continuation.isActive) {
                // Cancellation from the SDK is resumed as a CancellationException. While the
                // caller is still active, executeSdkCommand returns it as a Result.Error.
                continuation.resumeWithException(CancellationException(event))
              }
            }
          })
        }
      }
    } else {
      fetchFirmwareVersion().getOrNull().orEmpty()
    }
  }

  /**
   * Returns an empty string on any failure, so callers cannot tell a failed read from an empty id.
   */
  suspend fun getCardIdFromCard(parameters: ReadParameters): String {
    parameters.timeOut = CommandId.READ_UICC_CARD.intervalOf()
    val result = executeSdkCommand(CommandId.READ_UICC_CARD) { getCardId(this, parameters) }
    return if (result is Result.Success) result.data else ""
  }

  /**
   * contractId is passed to readCard as its tries argument, and from there on to readCardContent.
   */
  suspend fun getContract(parameters: ReadParameters, contractId: Int): Result<SupportContent> {
    parameters.timeOut = CommandId.READ_UICC_CARD.intervalOf()
    return executeSdkCommand(CommandId.READ_UICC_CARD) {
      readCard(reader = this, parameters = parameters, contractId)
    }
  }

  /**
   * A failed command gives an empty map. Entries with a null key or a null value are dropped from
   * the result.
   */
  suspend fun getContractDescription(contractId: Int): Map<String, Description> {
    return executeSdkCommand(CommandId.GET_CONTRACT_DESCRIPTION) {
      fetchContractDescription(this, contractId)
    }.getOrNull().orEmpty().mapNotNull { (key, value) ->
      key?.let { keyValue -> value?.let { valValue -> keyValue to valValue } }
    }.toMap()
  }

  private fun fetchContractDescription(
    reader: CardReader, contractId: Int
  ): Map<String?, Description?> = runCatching {
    // The SDK map is cast unchecked, and any exception from the call yields an empty map instead
    // of a failure.
    reader.contractDescriptions(contractId) as Map<String?, Description?>
  }.getOrNull() ?: emptyMap()

  /**
   * Explicit forward to watchDelegate, the same target the class delegation uses.
   */
  override fun reportStatus(statusCode: InitState) {
    watchDelegate.reportStatus(statusCode)
  }

  suspend fun getDump(parameters: ReadParameters): Result<CardDump> {
    parameters.timeOut = CommandId.DUMP.intervalOf()
    return executeSdkCommand(CommandId.DUMP) { requestDump(this, parameters) }
  }

  override suspend fun resetCompanion() = watchDelegate.resetCompanion()

  /**
   * Returns an empty string when the command fails, and also when the translation is null or
   * throws.
   */
  suspend fun getFieldTranslation(field: String, value: String): String {
    val result = executeSdkCommand(CommandId.GET_FIELD_TRANSLATION) {
      translateField(this, field, value)
    }
    return if (result is Result.Success) result.data else ""
  }

  override suspend fun disconnectWatch() = watchDelegate.disconnectWatch()

  private fun translateField(
    reader: CardReader, fieldToTranslate: String, valueToTranslate: String
  ): String {
    // Exceptions from the reader become an empty string rather than a failed Result.
    return runCatching {
      reader.fieldTranslation(fieldToTranslate, valueToTranslate)
    }.getOrNull().orEmpty()
  }

  override suspend fun fetchWatchConfig() = watchDelegate.fetchWatchConfig()

  /**
   * When a cached Info exists and refresh is false, it is returned without touching the SDK.
   * Otherwise CONFIG runs, and on the local path that also refreshes the cache.
   */
  suspend fun getInfo(parameters: GetInfoParameters, refresh: Boolean): Result<Info> {
    return if (info != null && !refresh) Result.Success(info!!)
    else {
      val commandId = CommandId.CONFIG
      parameters.timeOut = commandId.intervalOf()
      executeSdkCommand(commandId) { fetchInfo(this, parameters) }
    }
  }

  private suspend fun fetchInfo(
    reader: CardReader, parameters: GetInfoParameters
  ): Info {
    // The local path stores status.info in the cache before resuming. The remote eSE path below
    // parses the delegate's JSON and leaves the cache unchanged.
    if (!isRemoteEse) {
      return coroutineScope {
        suspendCancellableCoroutine { continuation ->
          val logEvent = createLogEvent(CommandId.CONFIG)
          logEvent.setMessage("Retrieve versions info")
          logEvent.addData("payload", CardContentSerializer.serialize(parameters))
          reader.requestInfo(parameters, object : EntryPointListener {
            override fun onSuccess(status: EntryPointStatus) {
              when (status) {
                is EntryPointStatus.Finish -> {
                  logEvent.addData("response", status.toString())
                  info = status.info
                  if (continuation.isActive) continuation.resume(status.info)
                }

                else -> error("Fetch config unexpected status")
              }
            }

            override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
              CoroutineScope(continuation.context).launch {
                sendLogEvent(sdkLogger, logEvent, failure, cause)
                if (continuation.isActive) continuation.resumeWithException(
                  UgapException.Builder(failure).build()
                )
              }
            }

            override fun onCancelled(event: String?) {
              // The SDK's cancellation text becomes a plain Exception, which executeSdkCommand
              // returns as a failure.
              if (continuation.isActive) continuation.resumeWithException(Exception(event))
            }
          })
        }
      }
    }
    // Remote eSE: the configuration comes back as JSON
    when (val result = fetchWatchId()) {
      is Result.Error -> throw result.exception
      is Result.Success -> return gson.fromJson(result.data, Info::class.java)!!
    }
  }

  suspend fun getOffer(parameters: RetrieveRemoteOfferParameters): Result<List<Offer>>{
    parameters.timeOut = CommandId.OFFERS.intervalOf()
    return executeSdkCommand(CommandId.OFFERS) { getOffers(reader = this, parameters = parameters) }
  }

  /**
   * Takes the reader explicitly; getOffer supplies the one from executeSdkCommand. On a remote eSE
   * the reader is not used, and the offers come from the delegate's wearable app list.
   */
  suspend fun getOffers(
    reader: CardReader, parameters: RetrieveRemoteOfferParameters
  ): List<Offer> = coroutineScope {
    if (!isRemoteEse) {
      suspendCancellableCoroutine<List<Offer>> { continuation ->
        val logEvent = createLogEvent(CommandId.OFFERS, parameters.sourceType, parameters.tag)
        logEvent.setMessage("Retrieve offers for ${parameters.sourceType.name}")
        logEvent.addData("payload", parameters.sourceType.name)
        reader.retrieveRemoteOffers(parameters, object : EntryPointListener {
          override fun onSuccess(status: EntryPointStatus) {
            when (status) {
              is EntryPointStatus.Offers -> {
                try {
                  // Unchecked cast of the SDK list. A failure here, or while building the log
                  // line, is caught below and resumed as the exception.
                  val offers = status.offers as List<Offer>
                  logEvent.addData("nb_offers", offers.size)
                  // Logs each offer as braces around its non-null title, article code and validity
                  // bounds. An offer with title Pass, code A1 and no dates logs as {Pass,A1}, and
                  // several offers are joined with commas.
                  logEvent.addData("response", offers.joinToString { offer ->
                    listOfNotNull(
                      offer.titleOffer,
                      offer.articleCode,
                      offer.startValidityDate?.minDate?.toString(),
                      offer.startValidityDate?.maxDate?.toString()
                    ).joinToString(separator = ",", prefix = "{", postfix = "}")
                  })
                  if (continuation.isActive) continuation.resume(offers)
                } catch (t: Throwable) {
                  if (continuation.isActive) continuation.resumeWithException(t)
                }
              }

              else -> error("Get offers unexpected status")
            }
          }

          override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
            CoroutineScope(continuation.context).launch {
              sendLogEvent(sdkLogger, logEvent, failure, cause)
              if (continuation.isActive) continuation.resumeWithException(
                UgapException.Builder(failure).build()
              )
            }
          }

          override fun onCancelled(event: String?) {
            if (continuation.isActive) continuation.resumeWithException(Exception(event))
          }
        })
      }
    } else {
      when (val result = fetchWearableApps()) {
        is Result.Success -> result.data
        is Result.Error -> throw result.exception
      }
    }
  }

  suspend fun getPendingOperation(parameters: RetrievePendingOperationsParameters): Result<PendingOperation>{
    parameters.timeOut = CommandId.PENDING.intervalOf()
    return executeSdkCommand(CommandId.PENDING) { pendingOperation(reader = this, parameters = parameters) }
  }

  /**
   * On a remote eSE, the pending operation is the delegate's watch status, returned as it is.
   */
  private suspend fun pendingOperation(
    reader: CardReader, parameters: RetrievePendingOperationsParameters
  ): PendingOperation {
    if (!isRemoteEse) {
      return suspendCancellableCoroutine { cont ->
        val logEvent = createLogEvent(CommandId.PENDING, parameters.sourceType, parameters.tag)
        logEvent.setMessage("Retrieve pending operation on ${parameters.sourceType.name}, tag = ${parameters.tag}")
        logEvent.addData("payload", parameters.sourceType.name)
        reader.retrievePendingOperation(parameters, object : EntryPointListener {
          override fun onSuccess(status: EntryPointStatus) {
            when (status) {
              is EntryPointStatus.PendingOperationRetrieved -> {
                try {
                  // A missing answer, an id of "0" or no operation type means nothing is pending.
                  val operation = createPendingOperation(
                    status.operations?.operationId,
                    status.operations?.contentEnvironment?.map { it.toPendingType() }
                  )
                  if (cont.isActive) cont.resume(operation)
                } catch (t: Throwable) {
                  // If createPendingOperation or toPendingType throws, the caller is resumed with
                  // that exception instead of being left waiting.
                  if (cont.isActive) cont.resumeWithException(t)
                }
              }

              else -> error("Fetch pending operation unexpected status")
            }
          }

          override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
            CoroutineScope(cont.context).launch {
              sendLogEvent(sdkLogger, logEvent, failure, cause)
              if (cont.isActive) cont.resumeWithException(UgapException.Builder(failure).build())
            }
          }

          override fun onCancelled(event: String?) {
            if (cont.isActive) cont.resumeWithException(CancellationException(event))
          }
        })
      }
    }
    // Reached only on a remote eSE, because the local branch returns from inside the if.
    when (val result = fetchWatchStatus()) {
      is Result.Error -> throw result.exception
      is Result.Success -> return result.data
    }
  }

  /**
   * Reads the selected_support preference and falls back to SIM when it is missing.
   * SupportType.valueOf throws IllegalArgumentException for a stored name that matches no
   * constant.
   */
  fun getSupportType(): SupportType {
    return getStringPref(context = context, key = "selected_support",null)
      ?.let{ pref -> SupportType.valueOf(pref) } ?: SupportType.SIM
  }

  suspend fun getStatus(parameters: GetStatusParameters): Result<List<SupportStatus>>{
    parameters.timeOut = CommandId.STATUS.intervalOf()
    return executeSdkCommand(CommandId.STATUS) { fetchStatus(reader = this, parameters = parameters) }
  }

  override suspend fun syncWatch() = watchDelegate.syncWatch()


  /**
   * There is no remote eSE branch here, so status is always asked of the reader.
   */
  private suspend fun fetchStatus(
    reader: CardReader, parameters: GetStatusParameters
  ): List<SupportStatus> = coroutineScope {
    suspendCancellableCoroutine { c ->
      val logEvent = createLogEvent(CommandId.STATUS).apply {
        setMessage("Request status")
        addData("payload", CardContentSerializer.serialize(parameters))
      }
      Logger2.info("Executing SDK Command getStatus/onStart")
      reader.requestStatus(parameters, object : EntryPointListener {
        override fun onSuccess(status: EntryPointStatus) {
          when (status) {
            is EntryPointStatus.StatusRetrieved -> {
              logEvent.addData("response", status.toString())
              if (c.isActive) c.resume(status.supportStatuses)
            }

            else -> error("Get status unexpected status $status")
          }
        }

        override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
          CoroutineScope(c.context).launch {
            sendLogEvent(sdkLogger, logEvent, failure, cause)
            if (c.isActive) c.resumeWithException(UgapException.Builder(failure).build())
          }
        }

        override fun onCancelled(event: String?) {
          // SDK cancellation surfaces as a CancellationException, and executeSdkCommand turns it
          // into a failure while the caller is active.
          if (c.isActive) c.resumeWithException(CancellationException(event))
        }
      })
    }
  }

  suspend fun initialize(parameters: InitialisationParameters): Result<List<SupportStatus>> {
    parameters.timeOut = CommandId.INITIALIZE.intervalOf()
    return executeSdkCommand(CommandId.INITIALIZE) { initializeSdk(reader = this, parameters = parameters) }
  }

  private suspend fun initializeSdk(
    reader: CardReader, parameters: InitialisationParameters
  ): List<SupportStatus> = coroutineScope {
    suspendCancellableCoroutine { c ->
      val logEvent = createLogEvent(CommandId.INITIALIZE).apply {
        // Logs the SDK version stored before this initialization, read from TicketingPrefs.
        addData("previous_sdk_version", TicketingPrefs.getString2(context, "ticketing_sdk_version"))
        setMessage("Request initialization")
        addData("payload", CardContentSerializer.serialize(parameters))
      }
      reader.initialise(parameters, object : EntryPointListener {
        override fun onSuccess(status: EntryPointStatus) {
          when (status) {
            is EntryPointStatus.Initialised -> {
              logEvent.addData("response", status.toString())
              if (c.isActive) c.resume(status.supportStatuses)
            }

            else -> error("Initialize unexpected status")
          }
        }

        override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
          CoroutineScope(c.context).launch {
            sendLogEvent(sdkLogger, logEvent, failure, cause)
            if (c.isActive) c.resumeWithException(UgapException.Builder(failure).build())
          }
        }

        override fun onCancelled(event: String?) {
          if (c.isActive) c.resumeWithException(CancellationException(event))
        }
      })
    }
  }


  override fun stopObserving() {
    watchDelegate.stopObserving()
  }

  /**
   * Reports the flag only; it does not check that the service is still bound.
   */
  fun isSetUp(): Boolean {
    return setUpComplete
  }


  private suspend fun sendLogEvent(
    logger: TicketingLogger,
    logEvent: ISLoggerEvent,
    status: EntryPoint,
    cause: EntryPointCallback
  ) {
    // Saves the failed event with the SDK status and cause converted to the logger's enums.
    logger.saveError(logEvent, status.toStatusEnum(), cause.toCauseEnum())
  }

  suspend fun writeOffer(parameters: OperationParameters): Result<OperationDetails> {
    parameters.timeOut = CommandId.WRITE_OFFER.intervalOf()
    return executeSdkCommand(CommandId.WRITE_OFFER) {
      writeOfferCommand(reader = this, parameters = parameters, commandType = CommandId.WRITE_OFFER)
    }
  }

  /**
   * On local support, reads the card content and logs the contract count and calypso id. On a
   * remote eSE, combines the delegate's watch config with the id from getCardId into a
   * SupportContent.
   */
  private suspend fun readCard(
    reader: CardReader, parameters: ReadParameters, tries: Int
  ): SupportContent {
    if (!isRemoteEse) {
      return coroutineScope {
        suspendCancellableCoroutine { c ->
          val logEvent = createLogEvent(
            command = CommandId.READ_UICC_CARD,
            sourceType = parameters.sourceType,
            tag = parameters.tag
          )
          logEvent.addData("payload", parameters.sourceType.name)
          reader.readCardContent(parameters, tries, object : EntryPointListener {
            override fun onSuccess(status: EntryPointStatus) {
              when (status) {
                is EntryPointStatus.CardRead -> {
                  logEvent.addData("nb_contracts", status.supportContent.contracts.size)

                  try {
                    logEvent.addData("calypso_id", status.supportContent.calypsoId)
                    if (c.isActive) c.resume(status.supportContent)
                  } catch (t: Throwable) {
                    if (c.isActive) c.resumeWithException(t)
                  }
                }

                else -> error("Read card unexpected status")
              }
            }

            override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
              CoroutineScope(c.context).launch {
                sendLogEvent(sdkLogger, logEvent, failure, cause)
                if (c.isActive) c.resumeWithException(UgapException.Builder(failure).build())
              }
            }

            override fun onCancelled(event: String?) {
              if (c.isActive) c.resumeWithException(Exception(event))
            }
          })
        }
      }
    }
    // Errors from fetchWatchConfig are thrown directly. Errors from getCardId are logged, wrapped,
    // and rethrown below, so both reach executeSdkCommand as exceptions.
    val result: Result<SupportContent> = when (val contentResult = fetchWatchConfig()) {
      is Result.Error -> throw contentResult.exception
      is Result.Success -> try {
        val cardContent = contentResult.data
        val cardId = getCardId(reader, parameters)
        Result.Success(SupportContent(cardId, cardContent))
      } catch (e: Exception) {
        Logger2.error(e)
        Result.Error(e)
      }
    }
    when (result) {
      is Result.Error -> throw result.exception
      is Result.Success -> return result.data
    }
  }

  /**
   * Local support waits for Refunded and returns. A remote eSE asks the delegate for the result of
   * parameters.operationId, and only a Result.Error counts as a failure.
   */
  private suspend fun refundOffer(reader: CardReader, parameters: RefundOperationParameters) {
    if (!isRemoteEse) {
      suspendCancellableCoroutine<Unit> { c ->
        val logEvent = createLogEvent(
          command = CommandId.REFUND,
          tag = parameters.tag,
          sourceType = parameters.sourceType
        ).apply {
          setMessage("Refund offer on ${parameters.sourceType.name}")
          addData("payload", parameters.sourceType.name)
        }
        reader.requestRefund(parameters, object : EntryPointListener {
          override fun onSuccess(status: EntryPointStatus) {
            when (status) {
              is EntryPointStatus.Refunded -> if (c.isActive) c.resume(Unit)

              else -> error("Refund offer unexpected status")
            }
          }

          override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
            CoroutineScope(c.context).launch {
              sendLogEvent(sdkLogger, logEvent, failure, cause)
              if (c.isActive) c.resumeWithException(UgapException.Builder(failure).build())
            }
          }

          override fun onCancelled(event: String?) {
            if (c.isActive) c.resumeWithException(Exception(event))
          }
        })
      }
      // Returning here keeps the local path from also querying the delegate.
      return
    }
    val result = fetchOperationResult(parameters.operationId)
    if (result is Result.Error) {
      throw result.exception
    }
  }

  /**
   * There is no remote eSE branch here, so the dump is always read through the reader.
   */
  private suspend fun requestDump(
    reader: CardReader, parameters: ReadParameters
  ): CardDump = coroutineScope {
    suspendCancellableCoroutine { c ->
      val logEvent = createLogEvent(
        command = CommandId.DUMP,
        tag = parameters.tag,
        sourceType = parameters.sourceType
      ).apply {
        setMessage("Request dump of ${parameters.sourceType.name}")
        addData("payload", parameters.sourceType.name)
      }
      reader.dumpCard(parameters, object : EntryPointListener {
        override fun onSuccess(status: EntryPointStatus) {
          when (status) {
            is EntryPointStatus.Dumped -> {
              // Only the marker count is logged, not the dump content.
              logEvent.addData("nb_markers", status.cardDump.markers.size)
              if (c.isActive) c.resume(status.cardDump)
            }

            else -> error("Request dump unexpected status")
          }
        }

        override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
          CoroutineScope(c.context).launch {
            sendLogEvent(sdkLogger, logEvent, failure, cause)
            if (c.isActive) c.resumeWithException(UgapException.Builder(failure).build())
          }
        }

        override fun onCancelled(event: String?) {
          if (c.isActive) c.resumeWithException(Exception(event))
        }
      })
    }
  }

  suspend fun setActiveApplet(parameters: SetAppletParameters): Result<Unit>{
    parameters.timeOut = CommandId.SET_ACTIVE_APPLET.intervalOf()
    return executeSdkCommand(CommandId.SET_ACTIVE_APPLET) {
      setActiveAppletRemote(reader = this, parameters = parameters)
    }
  }

  private suspend fun setActiveAppletRemote(
    reader: CardReader, parameters: SetAppletParameters
  ) {
    // Errors and cancellation resume with an exception, which executeSdkCommand returns as a
    // failure. The log event is recorded under the STATUS command.
    suspendCancellableCoroutine<Result<Unit>?> { continuation ->
      val logEvent = createLogEvent(CommandId.STATUS).apply {
        setMessage("Set active applet")
        addData("payload", CardContentSerializer.serialize(parameters))
      }
      reader.setApplet(parameters, object : EntryPointListener {
        override fun onSuccess(status: EntryPointStatus) {
          when (status) {
            is EntryPointStatus.AppletSet -> {
              logEvent.addData("response", status.toString())
              if (continuation.isActive) continuation.resume(Result.Success(Unit))
            }

            else -> error("Set active applet unexpected status")
          }
        }

        override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
          CoroutineScope(continuation.context).launch {
            sendLogEvent(sdkLogger, logEvent, failure, cause)
            if (continuation.isActive) continuation.resumeWithException(
              UgapException.Builder(failure).build()
            )
          }
        }

        override fun onCancelled(event: String?) {
          if (continuation.isActive) continuation.resumeWithException(Exception(event))
        }
      })
    }
  }

  private suspend fun setNotificationListenerRemote(reader: CardReader) {
    // Errors resume with an exception, so registration failures are returned as failures by
    // executeSdkCommand. Nothing is sent to sdkLogger on error here.
    suspendCancellableCoroutine<Result<Unit>> { c ->
      createLogEvent(CommandId.SET_NOTIFICATION_LISTENER)

      Logger2.info("Executing SDK Command SET_NOTIFICATION_LISTENER")

      reader.registerNotificationListener(object : EntryPointListener {
        override fun onSuccess(status: EntryPointStatus) {
          when (status) {
            is EntryPointStatus.ListenerSet -> {
              if (c.isActive) c.resume(Result.Success(Unit))
            }

            else -> error("Set listener unexpected status")
          }
        }

        override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
          if (c.isActive) c.resumeWithException(
            UgapException.Builder(failure).build()
          )
        }

        override fun onCancelled(event: String?) {
          if (c.isActive) c.resumeWithException(Exception(event))
        }
      })
    }
  }

  /**
   * Runs without commandMutex as a setup command, but still triggers setup first if setup has not
   * completed.
   */
  suspend fun setNotificationListener(): Result<Unit> =
    executeSdkCommand(CommandId.SET_NOTIFICATION_LISTENER) {
      setNotificationListenerRemote(this)
    }

  private suspend fun setUpRemote(reader: CardReader): Result<Unit> {
    return coroutineScope {
      // Errors resume with a Result value rather than an exception: a command that runs the setup
      // first goes on whatever its outcome (only setUpComplete records it), while setUp() hands the
      // outcome to its caller.
      suspendCancellableCoroutine<Result<Unit>> { c ->
        val logEvent = createLogEvent(CommandId.SETUP).apply { setMessage("Request Setup") }

        Logger2.info("Executing SDK Command setUp/setUp")

        reader.requestSetUp(object : EntryPointListener {
          override fun onSuccess(status: EntryPointStatus) {
            when (status) {
              is EntryPointStatus.Setup -> {
                // Set before resuming, so a command that takes setUpMutex right afterwards sees
                // the flag and skips setup.
                setUpComplete = true
                if (c.isActive) c.resume(Result.Success(Unit))
              }

              else -> error("Set up unexpected status")
            }
          }

          override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
            CoroutineScope(c.context).launch {
              sendLogEvent(sdkLogger, logEvent, failure, cause)
              if (c.isActive) c.resume(Result.Error(UgapException.Builder(failure).build()))
            }
          }

          override fun onCancelled(event: String?) {
            if (c.isActive) c.resume(Result.Error(Exception(event)))
          }
        })
      }
    }
  }

  /**
   * Returns success at once when setup has already completed. Otherwise it drops any existing
   * binding, so setup runs against a freshly bound service, then runs SETUP while holding
   * setUpMutex. Mutex is not reentrant, and executeSdkCommand skips its own setup step for SETUP,
   * so the lock is never taken twice.
   */
  suspend fun setUp(): Result<Unit> = setUpMutex.withLock {
    if (isSetUp()) {
      return@withLock Result.success(Unit)
    } else {
      unbindSdkService()
      // executeSdkCommand wraps the Result from setUpRemote in another Result. A success yields
      // the inner Result, so an SDK error or cancellation is still returned as a failure. A
      // timeout or other exception arrives as the outer error.
      return@withLock when (val result = executeSdkCommand(CommandId.SETUP) { setUpRemote(this) }) {
        is Result.Success -> result.data
        is Result.Error -> result
      }
    }
  }

  /**
   * Same operation path as writeOffer, differing only in the command id used for the timeout,
   * logging and messages. The OperationDetails are discarded and only Unit is returned.
   */
  suspend fun syncHce(parameters: OperationParameters): Result<Unit> {
    parameters.timeOut = CommandId.SYNC_HCE.intervalOf()
    return executeSdkCommand<Unit>(CommandId.SYNC_HCE) {
      writeOfferCommand(reader = this, parameters = parameters, commandType = CommandId.SYNC_HCE)
    }
  }

  /**
   * Unbinds the connection if there is one and clears the binding, so the next command binds
   * again. setUpComplete is not changed here.
   */
  fun unbindSdkService() {
    serviceBinding?.first?.let(context::unbindService)
    serviceBinding = null
  }

  override suspend fun isCompanionAppInstalled(): Boolean = watchDelegate.isCompanionAppInstalled()

  override fun getCompanionApps(withCompanionApp: Boolean) =
    watchDelegate.getCompanionApps(withCompanionApp = withCompanionApp)

  override fun getWatchSettings(): WatchInfos? = watchDelegate.getWatchSettings()

  override suspend fun isWatchConnected(): Boolean = watchDelegate.isWatchConnected()

  override fun getWatchName(): String? = watchDelegate.getWatchName()

  /**
   * Shared by WRITE_OFFER and SYNC_HCE, where commandType only selects the log event's command and
   * log text. Local support resumes with the SDK's OperationDetails. A remote eSE asks the
   * delegate for the operation status and parses it from JSON.
   */
  private suspend fun writeOfferCommand(
    reader: CardReader,
    parameters: OperationParameters,
    commandType: CommandId
  ): OperationDetails {
    if (!isRemoteEse) {
      return suspendCancellableCoroutine { c ->
        val logEvent = createLogEvent(
          command = commandType,
          tag = parameters.tag,
          sourceType = parameters.sourceType
        )

        logEvent.setMessage("$commandType on ${parameters.sourceType.name}")
        // The payload is the source name and the operation id joined by an underscore.
        logEvent.addData("payload", "${parameters.sourceType.name}_${parameters.operationId}")

        reader.requestOperation(parameters, object : EntryPointListener {
          override fun onSuccess(status: EntryPointStatus) {
            when (status) {
              is EntryPointStatus.OperationWritten -> {
                // A null descriptor list is logged as 0 contracts.
                logEvent.addData("nb_contracts", status.operations.operationDescriptors?.size ?: 0)
                logEvent.addData("response", status.operations.toString())

                try {
                  logEvent.addData("cals_id", status.operations.cardId)

                  // Only logging depends on commandType here; any other command id logs nothing
                  // extra.
                  when (commandType) {
                    CommandId.SYNC_HCE -> Logger2.info("SyncHce/writeOffer success")
                    CommandId.WRITE_OFFER -> {
                      Logger2.info("WriteOffer success: ${parameters.operationId}")
                    }

                    else -> {}
                  }

                  if (c.isActive) c.resume(status.operations)
                } catch (t: Throwable) {
                  if (c.isActive) c.resumeWithException(t)
                }
              }

              else -> error("Set load/park/restore unexpected status")
            }
          }

          override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
            CoroutineScope(c.context).launch {
              sendLogEvent(sdkLogger, logEvent, failure, cause)
              when (commandType) {
                CommandId.SYNC_HCE -> Logger2.info("SyncHce/writeOffer error: $failure")
                CommandId.WRITE_OFFER -> Logger2.info("WriteOffer error: $failure")
                else -> {}
              }
              if (c.isActive) c.resumeWithException(UgapException.Builder(failure).build())
            }
          }

          override fun onCancelled(event: String?) {
            if (c.isActive) c.resumeWithException(Exception(event))
          }
        })
      }
    }

    // This when is exhaustive over ServiceAction, so adding a constant there will not
    // compile until it is mapped here.
    val operation = when (parameters.operationType) {
      ServiceAction.LOAD -> OperationType.LOAD
      ServiceAction.PARK -> OperationType.PARK
      ServiceAction.RESTORE -> OperationType.RESTORE
    }

    // Remote eSE: the operation details come back as JSON
    val result = fetchOperationStatus(
      operationId = parameters.operationId,
      operationType = operation
    )

    if (result is Result.Error) {
      throw result.exception
    }

    // The cast holds because the error case threw above. The !! turns a null parse result into a
    // NullPointerException, which executeSdkCommand returns as a failure.
    return gson.fromJson((result as Result.Success).data, OperationDetails::class.java)!!
  }

  override suspend fun fetchOperationResult(operationId: String) = watchDelegate.fetchOperationResult(operationId)

  override suspend fun fetchWatchToken() = watchDelegate.fetchWatchToken()

  override suspend fun uploadWatchDump(watchDump: String) = watchDelegate.uploadWatchDump(watchDump)

  override suspend fun fetchWatchStatus() = watchDelegate.fetchWatchStatus()

  override fun observeConnection() = watchDelegate.observeConnection()

  override fun observeWatchEvents() = watchDelegate.observeWatchEvents()

  /**
   * Binds ServiceEntryPoint with the environment and its configuration label as extras. It
   * suspends until the first onServiceConnected that delivers a ServiceEntryPoint.LocalBinder, and
   * that callback stores the pair in serviceBinding.
   */
  private suspend fun bindSdkService(): Pair<ServiceConnection, CardReader> {
    // Assigned inside suspendCancellableCoroutine before bindService is called, so the connection
    // callback finds it set.
    lateinit var serviceResult: Continuation<Pair<ServiceConnection, CardReader>>
    val serviceConnection = object : ServiceConnection {
      // Stops a second onServiceConnected on the same connection from storing the pair and
      // resuming the continuation again.
      var bound = false

      // Disconnection is ignored: serviceBinding keeps the old pair until unbindSdkService clears
      // it.
      override fun onServiceDisconnected(name: ComponentName) {}

      override fun onBindingDied(name: ComponentName?) {}

      override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        // A binder of any other type is ignored, and the continuation stays suspended.
        if (binder is ServiceEntryPoint.LocalBinder && !bound) {
          val sdkService = Pair(this, binder.service)
          serviceBinding = sdkService
          bound = true
          serviceResult.resume(sdkService)
        }
      }
    }
    return suspendCancellableCoroutine { continuation ->
      serviceResult = continuation
      val intent = Intent(context, ServiceEntryPoint::class.java)
      // SessionEnvironment.valueOf below throws IllegalArgumentException for a stored name that
      // matches no constant, before bindService is called.
      val environment = preferences.getString("UGAP_ENV", sdkEnvironment.name)
        ?: sdkEnvironment.name
      intent.putExtra(
        "CONFIGURATION_KEY", configurationKeyProvider.provideLabel(
          SessionEnvironment.valueOf(environment)
        )
      )
      intent.putExtra("ENVIRONMENT", environment)
      // BIND_AUTO_CREATE creates the service if needed, and the binding lasts until unbindService
      // is called with this connection.
      context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }
  }


  /**
   * Resumes its continuation once, on the first notification, whether cleared or received. The
   * shared called flag makes later calls return early, since a second resume would throw.
   */
  private class NotificationListenerCallback(
      private val called: Ref.BooleanRef, private val continuation: CancellableContinuation<Unit>) :
      HceNotificationListener {

      override fun asBinder(): IBinder? = null

      override fun onNotificationCleared() {
          if (called.element) return
          called.element = true
          Logger.d("SDK Command SET_NOTIFICATION_LISTENER/onExpiring")
          continuation.resume(Unit)
      }

      override fun onNotificationReceived() {
          if (called.element) return
          called.element = true
          Logger.d("SDK Command SET_NOTIFICATION_LISTENER/onValidation")
          continuation.resume(Unit)
      }
  }

  /**
   * Completes the applet continuation once through the called flag. Success resumes with Unit and
   * saves the event as info. Timeout and error resume with a UgapException, the error one also
   * carrying the cause, and save the event as an error.
   */
  private class SetActiveAppletCallback(
      private val called: Ref.BooleanRef,private val continuation: CancellableContinuation<Unit>,
      private val ugapDataSource: UgapDataSource, private val event: ISLoggerEvent) :
      SetAppletCallback {

      override fun asBinder(): IBinder? = null

      override fun onSuccess() {
          if (called.element) return
          called.element = true
          Logger.d("Executing SDK Command setActiveApplet/onEnd")
          continuation.resume(Unit)
          // runBlocking holds the callback's thread until the log is saved. The continuation was
          // resumed first, so the waiting coroutine is not held up by the log.
          runBlocking {
              ugapDataSource.sdkLogger.saveInfo(event)
          }
      }

      override fun onTimeOut() {
          if (called.element) return
          called.element = true
          continuation.resumeWithException(UgapException.Builder(EntryPoint.TIMEOUT).build())
          runBlocking {
              ugapDataSource.sendLogEvent(ugapDataSource.sdkLogger, event, EntryPoint.TIMEOUT, EntryPointCallback.NO_CAUSE)
          }
      }

      override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
          if (called.element) return
          called.element = true
          Logger.d("Executing SDK Command setActiveApplet/onError $failure Reason $cause")
          continuation.resumeWithException(UgapException.Builder(failure).cause(cause).build())
          runBlocking {
              ugapDataSource.sendLogEvent(ugapDataSource.sdkLogger ,event, failure, cause)
          }
      }
  }

  /**
   * Same first-call-wins pattern for a dump. onEnded resumes with the dump and logs it serialized
   * under results; onError and onTimeOut resume with a UgapException and save an error.
   */
  private class RequestDumpCallback(private val called: Ref.BooleanRef,
      private val continuation: CancellableContinuation<CardDump>,
      private val event: ISLoggerEvent, private val ugapDataSource: UgapDataSource) :
      DumpCallback {

      override fun asBinder(): IBinder? = null

      override fun onTimeOut() {
          if (called.element) return
          called.element = true
          continuation.resumeWithException(UgapException.Builder(EntryPoint.TIMEOUT).build())
          Logger.d("Executing SDK Command requestDump/onTimeOut")
          runBlocking {
              ugapDataSource.sendLogEvent(ugapDataSource.sdkLogger, event, EntryPoint.TIMEOUT, EntryPointCallback.NO_CAUSE
              )
          }
      }

      override fun onEnded(dump: CardDump) {
          if (called.element) return
          called.element = true
          continuation.resume(dump)
          // Serialization happens after the resume, so the caller does not wait for it.
          val resultString = CardContentSerializer.serialize(dump)
          event.addData("results", resultString)
          runBlocking {
               ugapDataSource.sdkLogger.saveInfo(event)
          }
      }

      override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
          if (called.element) return
          called.element = true
          continuation.resumeWithException(UgapException.Builder(failure).cause(cause).build())
          Logger.d("Executing SDK Command requestDump/onError $failure Reason $cause")
          runBlocking {
              ugapDataSource.sendLogEvent(ugapDataSource.sdkLogger, event, failure, cause)
          }
      }

      /**
       * The continuation is completed only by onEnded, onError or onTimeOut, so this does
       * nothing.
       */
      override fun onStarted() {}

  }

  /**
   * Handles one readiness report. EntryPoint.OK marks setup complete and resumes. Any other code
   * clears the flag, resumes with a UgapException for that code, and saves the error with
   * NO_CAUSE.
   */
  private class SetUpCallback(private val called: Ref.BooleanRef,
      private val ugapDataSource: UgapDataSource,
      private val continuation: CancellableContinuation<Unit>, private val event: ISLoggerEvent) :
      SdkReadinessListener {

      override fun asBinder(): IBinder? = null

      override fun onSdkReady(error: EntryPoint) {
          if (called.element) return
          called.element = true
          Logger.d("Executing SDK Command setUp/onSdkReady $error")
          if (error == EntryPoint.OK) {
              // The flag is written before resuming, for the same reason as in setUpRemote.
              ugapDataSource.setUpComplete = true
              continuation.resume(Unit)
          } else {
              ugapDataSource.setUpComplete = false
              continuation.resumeWithException(UgapException.Builder(error).build())
              runBlocking {
                  ugapDataSource.sendLogEvent(ugapDataSource.sdkLogger, event, error, EntryPointCallback.NO_CAUSE)
              }
          }
      }
  }

  /**
   * Resumes at once with the string form of what readCardId(readParameters) returns, so it never
   * waits for a listener.
   */
  private suspend fun getCardIdLambda(cardReader: CardReader, readParameters: ReadParameters): String {
      return suspendCancellableCoroutine { continuation ->
          continuation.resume("${cardReader.readCardId(readParameters)}")
      }
  }
}
