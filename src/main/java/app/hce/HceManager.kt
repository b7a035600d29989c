/*
 * Wraps an asynchronous HCE client so callers can check eligibility and status, create, read, sync
 * and deactivate a card, switch validation mode and connect, each reporting back through success
 * and failure callbacks. Every public operation installs its own handler through
 * OnHceClientListener and then sends a request. Replies arrive as a method name plus an
 * SdkResponse, and the handler maps the response's numeric code to an EligibilityStatus and
 * EntryPointCallback pair. Several handlers chain requests, for example re-sending the original
 * call after an activateEndpoint reply succeeds. Flags such as walletMissing and serviceConnected
 * are shared across all handlers, and results that must persist go to PreferenceStore under the
 * HCE group.
 */
package app.hce

import android.content.Context
import android.util.Base64
import app.hce2.HceCheckStatusResponse
import app.hce2.HceGetMCardStatusResponse
import app.prefs.PreferenceStore
import app.schedule.OperationDetailsRequest
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.sdkutils.SingletonHolder
import app.state4.AppState
import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.Environment
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.selbevia.libhce.model.SdkResponse
import com.selbevia.libhce.model.SdkStatus
import com.selbevia.libhce.services.HceClient
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Outside code gets an instance only through the companion SingletonHolder, because the
 * constructor is private. Building an instance has side effects: it creates the client, installs
 * the start-up handler and may start a connection.
 */
class HceManager private constructor(androidContext: Context) {

    /**
     * Inverted on each registerClient reply seen by the start-up handler, and set to true by
     * connect and by the connection handler. The connection handler reads it so that it does not
     * send a second endpoint activation.
     */
    private var serviceConnected: Boolean = false
    /**
     * Never assigned directly; it is inverted on successful activation replies (codes 0, 200 and
     * 605) in the start-up, eligibility and status handlers.
     */
    private var endpointActivated: Boolean = false

    /**
     * Inverted on each activateEndpoint reply with code 615 (wallet service not connected) in the
     * start-up, eligibility and status handlers.
     */
    private var walletServiceNotConnected: Boolean = false
    /**
     * Set when isServiceRunning returns an empty name or an activation reply carries 614. Register
     * and unregister replies in the eligibility and status handlers reset it. While it is set,
     * createMcard fails at once with NO_WALLET.
     */
    private var walletMissing: Boolean = false

    // Environment string of the last eligibility request, reused when that request is sent again.
    private var eligibilityEnvString: String = "nsbfqlf3"

    /**
     * Instances come from this holder, which is built from a reference to the private constructor
     * that takes the Android Context.
     */
    companion object : SingletonHolder<HceManager, Context>(::HceManager)

    /**
     * HCE Lib functional objects
     */
    private var hceClient: HceClient
    /**
     * The package name with dots replaced by hyphens; for example com.example.app becomes
     * com-example-app. It is sent as the application id with every client request.
     */
    private val applicationId: String

    /**
     * The lock exists so that activation handlers can signal condition. Condition.signal requires
     * the caller to hold the lock, which is why each signal is wrapped in withLock.
     */
    private val lock: ReentrantLock
    private val condition: Condition
    private var gson: Gson

    /**
     * All collaborators are created before the listener is installed, because the start-up handler
     * uses hceClient, applicationId, lock and condition.
     */
    init {
        hceClient = HceClient(androidContext)
        applicationId = AppState.context!!.packageName.replace('.', '-')
        lock = ReentrantLock()
        condition = lock.newCondition()
        gson = Gson()

        // Installed before Connect is called, so the replies that follow the connection reach
        // handleInitResponse.
        hceClient.OnHceClientListener { method, response ->

            handleInitResponse(method, response)

        }

        // An empty service name means no wallet service was found, so the instance marks
        // walletMissing and does not connect.
        val installedHceService: String? =  hceClient.isServiceRunning()
        EventReporter.logMessage( "HCE detected service running : ${installedHceService}")
        if (installedHceService!!.length == 0) {
            walletMissing = true
        } else {
            hceClient.Connect()
        }
    }

    /**
     * Start-up handler. After a registerClient reply it activates the endpoint with the DeviceInfo
     * device id, and it records activation codes in the shared flags without calling any external
     * callback. Method names it does not list are ignored without logging beyond the first line.
     */
    private fun handleInitResponse(method: String?, response: SdkResponse) {
        EventReporter.logMessage("HCE init says : ${method} and ${response.payload}")

        when (method) {
            "mCardExpiringOccurred" -> {
                EventReporter.logMessage("HCE EV_EXPIRING notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationCleared()
                }
            }

            "validationOccurred" -> {
                EventReporter.logMessage("HCE EV_VALIDATION notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationReceived()
                }
            }

            "registerClient" -> {
                // Start-up activation uses the DeviceInfo id, while the eligibility, card creation
                // and deactivation handlers activate with the caller's registrationId.
                val deviceId: String = DeviceInfo.getDeviceId()

                hceClient.activateEndpoint(applicationId, deviceId)
                // the state flags are flipped, not set
                serviceConnected = !serviceConnected
            }

            "activateEndpoint" -> {
                EventReporter.logMessage(
                    "HCE Activate Endpoint says : ${method} and code ${response.code}")

                when (response.code) {

                    // Codes 0, 200 and 605 all count as a successful activation here.
                    0,200,605-> {
                        endpointActivated = !endpointActivated
                    }
                    614 -> {  // wallet not installed
                        walletMissing = true
                    }

                    615 -> { // wallet service not connected
                        walletServiceNotConnected = !walletServiceNotConnected
                    }
                }

                EventReporter.logMessage("HCE Activate Endpoint says service Connected: ${serviceConnected} and endpointActivated ${endpointActivated}")

                // isLocked is true when any thread holds the lock, and only then is the condition
                // signaled. The lock is taken first because Condition.signal throws
                // IllegalMonitorStateException when the calling thread does not hold it.
                if (lock.isLocked) {
                    lock.withLock {
                        condition.signal()
                        EventReporter.logMessage("HCE Activate Endpoint condition signaled")
                    }
                }
            }
        }
    }

    /**
     *  Check HCE card eligibility
     * @param registrationId is user device ID
     * @param success callback calling when eligible
     * @param failure callback calling when not eligible
     *
     */
    fun checkEligibility(registrationId: String,
                         success: (EligibilityStatus) -> Unit,
                         failure: (EligibilityStatus, EntryPointCallback) -> Unit) {

        // The handler captures registrationId and both callbacks, so later replies can chain
        // activation and a re-check with the same arguments.
        hceClient.OnHceClientListener { method, response ->

            handleEligibilityResponse(registrationId, failure, success, method, response)

        }

        try {

            // The environment comes from stored preferences and defaults to QA3 when none is
            // stored. QA3 and NONE map to the same string.
            val env = PreferenceStore.getObjectOrDefault("env", Environment::class.java, Environment.QA3)

            // Starts from the pre-production string, which PRP and PRA also map to explicitly.
            var envString = "nsbfpreprodApigee"
            when (env) {
                Environment.PROD -> envString = "nsbfproductionApigee"
                Environment.DEV3 -> envString = "nsbfass3Apigee"
                Environment.DEV2 -> envString = "nsbfass2Apigee"
                Environment.DEV -> envString = "nsbfass1Apigee"
                Environment.QA -> envString = "nsbfqlf1Apigee"
                Environment.QA2 -> envString = "nsbfqlf2Apigee"
                Environment.QA3, Environment.NONE -> envString = "nsbfqlf3Apigee"
                Environment.INT4 -> envString = "nsbfint4Apigee"
                Environment.FORMATION -> envString = "nsbfformation"
                Environment.PRP -> envString = "nsbfpreprodApigee"
                Environment.PRA -> envString = "nsbfpreprodApigee"
            }
            // Stored so that handleEligibilityResponse can re-send checkEligibility with the same
            // environment after a later activation succeeds.
            eligibilityEnvString = envString
            EventReporter.logMessage( "HCE checkEligibility with applicationId: ${applicationId}, deviceId: ${registrationId}, env:  ${envString}")
            hceClient.checkEligibility(applicationId, registrationId, envString)

        } catch (e: Exception) {
            // Any exception thrown while reading preferences or sending the request is reported as
            // NOT_ELIGIBLE with NO_CAUSE.
            failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NO_CAUSE)
        }
    }

    /**
     * Eligibility handler. It drives a chain: a register or unregister reply triggers endpoint
     * activation, and a successful activation re-sends checkEligibility. The caller's callbacks
     * are reached only through the checkEligibility reply or activation codes 400 and 500. Trace:
     * registerClient, then activateEndpoint with code 605, then checkEligibility with code 0,
     * walletStatus OK and some device value other than SYNC_NEEDED or NOT_TRUSTED. That sequence
     * ends in success(ELIGIBLE).
     */
    private fun handleEligibilityResponse(registrationId: String,
                                          failure: (EligibilityStatus, EntryPointCallback) -> Unit,
                                          success: (EligibilityStatus) -> Unit, method: String?, response: SdkResponse) {
        when (method) {
            "mCardExpiringOccurred" -> {
                EventReporter.logMessage("HCE EV_EXPIRING notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationCleared()
                }
            }

            "validationOccurred" -> {
                EventReporter.logMessage("HCE EV_VALIDATION notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationReceived()
                }
            }

            "registerClient", "unregisterClient" -> {
                EventReporter.logMessage("HCE register/unregister says : ${method}")

                // A register or unregister reply shows the wallet is answering, so the missing
                // flag is cleared before activation is requested.
                walletMissing = false
                hceClient.activateEndpoint(applicationId, registrationId)
            }

            "activateEndpoint" -> {
                EventReporter.logMessage(
                    "HCE Activate Endpoint says : ${method} and code ${response.code}"
                )

                when (response.code) {

                    // Codes 0, 200 and 605 take the same steps. Each one flips the flag and
                    // re-sends the eligibility request with the stored environment string, not the
                    // preference read again.
                    0, 200 ->
                    {
                        endpointActivated = !endpointActivated
                        hceClient.checkEligibility(applicationId, registrationId, eligibilityEnvString)
                    }

                    400, 500  ->
                    {
                        failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.BACKEND_COMMUNICATION_ERROR)
                    }
                    605  -> {
                        endpointActivated = !endpointActivated
                        hceClient.checkEligibility(applicationId, registrationId, eligibilityEnvString)
                    }

                    // Codes 614 and 615 only update the shared flags here. Neither callback is
                    // called, so the caller gets no answer from this reply.
                    614 -> {
                        walletMissing = true
                    }

                    615 -> {
                        walletServiceNotConnected = !walletServiceNotConnected
                    }
                }

                EventReporter.logMessage(
                    "HCE Activate Endpoint says service Connected: ${serviceConnected} and endpointActivated ${endpointActivated}"
                )

                if (lock.isLocked) {
                    lock.withLock {
                        condition.signal()
                        EventReporter.logMessage("HCE Activate Endpoint condition signaled")
                    }
                }
            }

            "checkEligibility" ->
            {
                EventReporter.logMessage("HCE checkEligibility says : ${method} and ${response.payload}")

                EventReporter.logMessage(
                    "HCE SDKResponse code : ${response.code} desc: ${response.description}" +
                            " payload: ${response.payload}"
                )

                when (response.code) {
                    0 -> {
                        // A malformed payload is reported as NOT_ELIGIBLE, and the return ends the
                        // handler. Gson yields null for an empty payload, which falls through to
                        // the success branch below.
                        val payload: HceCheckStatusResponse? = try {
                            gson.fromJson(response.payload, HceCheckStatusResponse::class.java)
                        } catch (e: JsonSyntaxException) {
                            failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NO_CAUSE)
                            return
                        }
                        EventReporter.logMessage("HCE SDKResponse payload : ${payload} ")

                        if (payload != null) {
                            // Outcomes by wallet and device status: OK with SYNC_NEEDED calls
                            // failure but passes ELIGIBLE. OK with NOT_TRUSTED is not eligible,
                            // and OK with any other device value succeeds. WALLET_UPDATE_NEEDED
                            // fails with that cause, and any other wallet status fails with
                            // NO_CAUSE.
                            when (payload.walletStatus) {
                                "OK" ->
                                    when (payload.device) {
                                        "SYNC_NEEDED" ->
                                            failure(
                                                EligibilityStatus.ELIGIBLE,
                                                EntryPointCallback.SYNC_NEEDED
                                            )
                                        "NOT_TRUSTED" ->
                                            failure(
                                                EligibilityStatus.NOT_ELIGIBLE,
                                                EntryPointCallback.NOT_TRUSTED
                                            )
                                        else -> success(EligibilityStatus.ELIGIBLE)
                                    }
                                "WALLET_UPDATE_NEEDED" ->
                                    failure(
                                        EligibilityStatus.NOT_ELIGIBLE,
                                        EntryPointCallback.WALLET_UPDATE_NEEDED
                                    )
                                else -> failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NO_CAUSE)
                            }
                        } else {
                            // A code 0 reply with no parsed body is treated as eligible.
                            success(EligibilityStatus.ELIGIBLE)
                        }

                    }
                    // Codes 500 and 503 both map to BACKEND_SERVICE_UNAVAILABLE for the
                    // eligibility reply. On activation replies, 400 and 500 map to
                    // BACKEND_COMMUNICATION_ERROR instead.
                    500 -> failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.BACKEND_SERVICE_UNAVAILABLE)
                    503 -> failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.BACKEND_SERVICE_UNAVAILABLE)
                    504 -> failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.GATEWAY_TIMEOUT)
                    505 -> failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.BACKEND_COMMUNICATION_ERROR)
                    611 ->  //proximity not supported
                        failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NFC_UNAVAILABLE)
                    612 ->  //api not supported
                        failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.ANDROID_VERSION)
                    613 ->  //device not supported
                        failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.BLACK_LISTED)
                    614 ->  //wallet not installed
                    {
                        // On 614 the client is initialised again. A result of -1 reports
                        // NO_WALLET; any other result reconnects without calling a callback. The
                        // answer is then left to later replies such as registerClient, which
                        // restarts activation and the eligibility check.
                        if (hceClient.init() == -1) {
                            failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NO_WALLET)
                        } else {
                            hceClient.Connect()
                        }
                    }

                    615 //wallet service not connected
                    -> failure(
                        EligibilityStatus.NOT_ELIGIBLE,
                        EntryPointCallback.WALLET_SERVICE_NOT_CONNECTED
                    )
                    // Codes 616 and 617 both map to WALLET_UPDATE_NEEDED.
                    616
                    -> failure(
                        EligibilityStatus.NOT_ELIGIBLE,
                        EntryPointCallback.WALLET_UPDATE_NEEDED
                    )
                    617
                    -> failure(
                        EligibilityStatus.NOT_ELIGIBLE,
                        EntryPointCallback.WALLET_UPDATE_NEEDED
                    )
                    666 // eligibility not trusted
                    -> failure(
                        EligibilityStatus.NOT_ELIGIBLE,
                        EntryPointCallback.NOT_TRUSTED
                    )
                    606 -> failure(
                        EligibilityStatus.NOT_ELIGIBLE,
                        EntryPointCallback.ENDPOINT_NOT_PRESENT
                    )
                    else -> failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NO_CAUSE)

                }

            }

            else  ->
            {
                // Replies whose method this handler does not know are only logged, and the handler
                // keeps waiting.
                EventReporter.logMessage("Not the right OnHceClientListener, waiting for API_CHECKELIGIBILITY")
            }
        }
    }

    /**
     * Check HCE card status
     *
     * @param success callback called when the resulting status is not a failure
     * @param failure callback called when the resulting status is a failure
     *
     */
    fun checkStatus( success: (StatusAndCause) -> Unit,
                     failure: (StatusAndCause) -> Unit) {
        EventReporter.logMessage("checkHCEStatus")

        // Installs the status handler before sending checkStatus for this application id.
        hceClient.OnHceClientListener { mode, response ->

            handleStatusResponse(failure, success, mode, response)

        }
        hceClient.checkStatus(applicationId)
    }

    /**
     * Status handler. Like the eligibility handler, it chains register, activation and a re-sent
     * checkStatus. Here, though, results are wrapped in StatusAndCause, and the card status parsed
     * from a code 0 reply decides which callback runs.
     */
    private fun handleStatusResponse(
        failure: (StatusAndCause) -> Unit,
        success: (StatusAndCause) -> Unit,
        method: String?,
        response: SdkResponse
    ) {
        when (method) {
            "mCardExpiringOccurred" -> {
                EventReporter.logMessage("HCE EV_EXPIRING notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationCleared()
                }
            }

            "validationOccurred" -> {
                EventReporter.logMessage("HCE EV_VALIDATION notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationReceived()
                }
            }

            "registerClient", "unregisterClient" -> {
                EventReporter.logMessage("HCE register/unregister says : ${method}")

                // Clears walletMissing and asks for the status again, without activating the
                // endpoint first.
                walletMissing = false
                hceClient.checkStatus(applicationId)
            }

            "activateEndpoint" -> {
                EventReporter.logMessage("HCE Activate Endpoint says : ${method} and code ${response.code}")

                when (response.code) {

                    0, 200 ->
                    {
                        endpointActivated = !endpointActivated
                        hceClient.checkStatus(applicationId)
                    }

                    400, 500 -> {
                        failure(
                            StatusAndCause(
                                EligibilityStatus.NOT_INITIALIZED,
                                EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                            )
                        )
                    }
                    605 -> {
                        endpointActivated = !endpointActivated
                        hceClient.checkStatus(applicationId)
                    }

                    614 -> {
                        walletMissing = true
                    }

                    615 -> {
                        walletServiceNotConnected = !walletServiceNotConnected
                    }
                }

                EventReporter.logMessage("HCE Activate Endpoint says service Connected: ${serviceConnected} and endpointActivated ${endpointActivated}")


                if (lock.isLocked) {
                    lock.withLock {
                        condition.signal()
                        EventReporter.logMessage("HCE Activate Endpoint condition signaled")
                    }
                }
            }

            "checkStatus" ->
            {
                EventReporter.logMessage("HCE checkHCEStatus says : ${method} and ${response}")

                EventReporter.logMessage(
                    "HCE SDKResponse code : ${response.code} desc: ${response.description}" +
                            " payload: ${response.payload}"
                )

                when (response.code) {
                    0 -> {
                        val status = gson.fromJson(response.payload, SdkStatus::class.java)

                        // When the payload parses to null, neither callback is called.
                        if (status != null) {

                            // Library, SDK and wallet versions are stored before any mapping, so
                            // they are saved even when the final result is a failure.
                            PreferenceStore.storeValueInDb("HCE", "HCE_LIB_VERSION", status.libHceVersion)
                            PreferenceStore.storeValueInDb("HCE", "HCE_SDK_VERSION", status.sdkVersion)
                            PreferenceStore.storeValueInDb("HCE", "HCE_WALLET_VERSION", status.walletVersion)

                            var result: StatusAndCause
                            // The card status is matched by its enum name, both against enum
                            // constants and against the literal names MCARD_EXPIRED and
                            // MCARD_NOT_INITIALIZED. EXPIRED and SUSPENDED give INITIALIZED_HCE,
                            // and ACTIVE gives INITIALIZED_HCE with HCE_ACTIVE. NOT_PRESENT,
                            // REVOKED and NOT_INITIALIZED give NOT_INITIALIZED, and anything else
                            // gives UNKNOWN with UNKNOWN.
                            if (status.mCardStatus.name == SdkStatus.MCardStatus.EXPIRED.toString()) {
                                result = StatusAndCause(
                                    EligibilityStatus.INITIALIZED_HCE,
                                    EntryPointCallback.HCE_EXPIRED
                                )
                            } else if (status.mCardStatus.name == "MCARD_EXPIRED") {
                                result = StatusAndCause(
                                    EligibilityStatus.INITIALIZED_HCE,
                                    EntryPointCallback.HCE_EXPIRED
                                )
                            } else if (status.mCardStatus.name == SdkStatus.MCardStatus.SUSPENDED.toString()) {
                                result = StatusAndCause(
                                    EligibilityStatus.INITIALIZED_HCE,
                                    EntryPointCallback.HCE_SUSPENDED
                                )
                            } else if (status.mCardStatus.name == SdkStatus.MCardStatus.NOT_PRESENT.toString()) {
                                result = StatusAndCause(
                                    EligibilityStatus.NOT_INITIALIZED,
                                    EntryPointCallback.HCE_CARD_NOT_FOUND
                                )
                            } else if (status.mCardStatus.name == SdkStatus.MCardStatus.REVOKED.toString()) {
                                result = StatusAndCause(
                                    EligibilityStatus.NOT_INITIALIZED,
                                    EntryPointCallback.HCE_REVOKED
                                )
                            } else if (status.mCardStatus.name == SdkStatus.MCardStatus.ACTIVE.toString()) {
                                result =
                                    StatusAndCause(
                                        EligibilityStatus.INITIALIZED_HCE,
                                        EntryPointCallback.HCE_ACTIVE
                                    )
                            } else if (status.mCardStatus.name == "MCARD_NOT_INITIALIZED") {
                                result = StatusAndCause(
                                    EligibilityStatus.NOT_INITIALIZED,
                                    EntryPointCallback.HCE_CARD_NOT_INITIALIZED
                                )
                            } else if (status.mCardStatus.name == SdkStatus.MCardStatus.NOT_INITIALIZED.toString()) {
                                result = StatusAndCause(
                                    EligibilityStatus.NOT_INITIALIZED,
                                    EntryPointCallback.HCE_CARD_NOT_INITIALIZED
                                )
                            } else {
                                result =
                                    StatusAndCause(
                                        EligibilityStatus.UNKNOWN,
                                        EntryPointCallback.UNKNOWN
                                    )
                            }

                            // A wallet that needs an update overrides the card result. For
                            // example, a card status of ACTIVE with walletStatus
                            // WALLET_UPDATE_NEEDED ends as NOT_INITIALIZED with
                            // WALLET_UPDATE_NEEDED.
                            result = if (status.walletStatus.name == SdkStatus.WalletStatus.WALLET_UPDATE_NEEDED.toString()) {
                                StatusAndCause(
                                    EligibilityStatus.NOT_INITIALIZED,
                                    EntryPointCallback.WALLET_UPDATE_NEEDED
                                )
                            } else {
                                result // otherwise keeps the result of mCardStatus (evaluated previously)
                            }

                            // The card id and validation mode are stored for every card status
                            // except NOT_PRESENT, whatever the final result is.
                            if(status.mCardStatus != SdkStatus.MCardStatus.NOT_PRESENT) {
                                PreferenceStore.storeValueInDb("HCE", "HCE_ID", status.mCard.id)
                                PreferenceStore.storeValueInDb("HCE", "VALIDATION_MODE", status.mCard.isValidationMode)

                            }

                            // isFailure on the status picks the callback, so the same
                            // StatusAndCause type can go to either side.
                            if (result.status.isFailure()) {
                                failure(result)
                            } else {
                                success(result)
                            }
                        }

                    }

                    602 -> failure(
                        StatusAndCause(
                            EligibilityStatus.NOT_INITIALIZED,
                            EntryPointCallback.ENDPOINT_DEACTIVATED
                        )
                    )
                    // Code 603 goes to success, not failure, carrying NOT_INITIALIZED with
                    // HCE_CARD_NOT_FOUND.
                    603 -> success(
                        StatusAndCause(
                            EligibilityStatus.NOT_INITIALIZED,
                            EntryPointCallback.HCE_CARD_NOT_FOUND
                        )
                    )
                    614 ->  //wallet not installed
                    {
                        // Same retry as in the eligibility handler. A result of -1 from init
                        // reports NO_WALLET; otherwise the client reconnects and no callback is
                        // called yet.
                        if (hceClient.init() == -1) {
                            failure(
                                StatusAndCause(
                                    EligibilityStatus.NOT_INITIALIZED,
                                    EntryPointCallback.NO_WALLET
                                )
                            )
                        } else {
                            hceClient.Connect()
                        }
                    }

                    615 //wallet service not connected
                    -> failure(
                        StatusAndCause(
                            EligibilityStatus.NOT_INITIALIZED,
                            EntryPointCallback.WALLET_SERVICE_NOT_CONNECTED
                        )
                    )
                    616
                    -> failure(
                        StatusAndCause(
                            EligibilityStatus.NOT_INITIALIZED,
                            EntryPointCallback.WALLET_UPDATE_NEEDED
                        )
                    )
                    617
                    -> failure(
                        StatusAndCause(
                            EligibilityStatus.NOT_INITIALIZED,
                            EntryPointCallback.WALLET_UPDATE_NEEDED
                        )
                    )
                    666 //not trusted
                    -> failure(
                        StatusAndCause(
                            EligibilityStatus.NOT_INITIALIZED,
                            EntryPointCallback.NOT_TRUSTED
                        )
                    )
                    else ->
                    {
                        // Codes not listed map to UNKNOWN, including 400 and 500 on a checkStatus
                        // reply.
                        failure(
                            StatusAndCause(
                                EligibilityStatus.NOT_INITIALIZED,
                                EntryPointCallback.UNKNOWN
                            )
                        )
                    }
                }

            }
            else -> {
                EventReporter.logMessage("Not the right OnHceClientListener, wait for API_CHECK_STATUS")
            }

        }
    }

    /**
     * Creates a card for registrationId. While walletMissing is set, it fails at once with
     * NO_WALLET.
     */
    fun createMcard(
        registrationId: String,
        success: (EligibilityStatus) -> Unit,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit
    ) {
        if (walletMissing) {
            failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_WALLET)
            return
        }


        // Installed only after the walletMissing check, so an early NO_WALLET return never calls
        // OnHceClientListener.
        hceClient.OnHceClientListener { method, response ->

            handleCreateMcardResponse(registrationId, success, failure, method, response)

        }

        try {
            hceClient.createMcard(applicationId, registrationId)
        } catch (e: Exception) {
            failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
        }
    }

    /**
     * Card creation handler. A successful activateEndpoint reply re-sends createMcard, and a
     * createMcard reply of 606 requests activation first. So the sequence createMcard 606,
     * activateEndpoint 200, createMcard 0 ends in success(INITIALIZED_HCE). Register and
     * unregister replies fall to the log branch here.
     */
    private fun handleCreateMcardResponse(
        registrationId: String,
        success: (EligibilityStatus) -> Unit,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit,
        method: String?,
        response: SdkResponse
    ) {
        when (method) {
            "mCardExpiringOccurred" -> {
                EventReporter.logMessage("HCE EV_EXPIRING notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationCleared()
                }
            }

            "validationOccurred" -> {
                EventReporter.logMessage("HCE EV_VALIDATION notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationReceived()
                }
            }

            "activateEndpoint" -> {
                EventReporter.logMessage(
                    "HCE activate endpoint with ${applicationId} , ${registrationId}  says: ${method} and ${response}")

                EventReporter.logMessage(
                    "HCE SDKResponse code : ${response.code} desc: ${response.description}" +
                            " payload: ${response.payload}")

                when (response.code) {
                    // Codes 0, 202 and 200 count as success unless the description is exactly
                    // Server error - no endpoint. In that case the reply is reported as
                    // BACKEND_SERVICE_UNAVAILABLE.
                    0, 202, 200 -> {
                        if(response.description == "Server error - no endpoint") {
                            EventReporter.logMessage("Success code but invalid response")
                            failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.BACKEND_SERVICE_UNAVAILABLE)
                        } else {
                            // The createMcard reply reports the outcome.
                            hceClient.createMcard(applicationId, registrationId)
                        }
                    }

                    602 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.ENDPOINT_DEACTIVATED
                    )
                    614 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.NO_WALLET
                    )
                    666 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.NOT_TRUSTED
                    )
                    503 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.BACKEND_SERVICE_UNAVAILABLE
                    )
                    504 -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.GATEWAY_TIMEOUT)
                    505 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                    )
                    else -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
                }
            }

            "createMcard" -> {
                EventReporter.logMessage(
                    "HCE createMcard with ${applicationId} , ${registrationId}  says: ${method} and ${response}"
                )

                EventReporter.logMessage(
                    "HCE SDKResponse code : ${response.code} desc: ${response.description}" +
                            " payload: ${response.payload}"
                )

                when (response.code) {
                    // The parsed recordId is stored as HCE_ID before success is reported. A null
                    // parse calls neither callback. A payload that is not valid JSON is
                    // Base64-decoded for the log and still reported as success.
                    0, 202 -> try {
                        val payload: HceGetMCardStatusResponse? =
                            gson.fromJson(
                                response.payload,
                                HceGetMCardStatusResponse::class.java
                            )
                        if (payload != null) {
                            PreferenceStore.storeValueInDb(
                                "HCE", "HCE_ID",
                                payload.recordId
                            )
                            success(EligibilityStatus.INITIALIZED_HCE)
                        }
                    } catch (e: JsonSyntaxException) {
                        val payloadString: String =
                            String(
                                Base64.decode(response.payload, Base64.DEFAULT),
                                charset = Charsets.UTF_8
                            )
                        EventReporter.logMessage("Success code but invalid response : $payloadString")
                        success(EligibilityStatus.INITIALIZED_HCE)
                    }

                    602 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.ENDPOINT_DEACTIVATED
                    )
                    604
                    -> {
                        // On 604 a sync with operation id 0 is started, and success is reported
                        // without waiting. The sync reply reaches the sync branch below, which
                        // only logs it.
                        hceClient.sync("0", applicationId, registrationId)
                        success(EligibilityStatus.INITIALIZED_HCE)
                    }
                    // The activation reply returns to the activateEndpoint branch above, which
                    // re-sends createMcard on success.
                    606 // endpoint has to be activated first
                    -> hceClient.activateEndpoint(applicationId, registrationId)
                    617
                    -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.WALLET_UPDATE_NEEDED
                    )
                    666 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.NOT_TRUSTED
                    )
                    614 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.NO_WALLET
                    )
                    503 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.BACKEND_SERVICE_UNAVAILABLE
                    )
                    504 -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.GATEWAY_TIMEOUT)
                    505 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                    )
                    else -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
                }

            }

            "sync" ->
            {
                EventReporter.logMessage(
                    "HCE createMcard sync(0) with ${applicationId} , ${registrationId}  says: ${method} and ${response}"
                )

                EventReporter.logMessage(
                    "HCE sync(0) SDKResponse code : ${response.code} desc: ${response.description}" +
                            " payload: ${response.payload}"
                )
            }

            else -> EventReporter.logMessage("Not the right OnHceClientListener, wait for API_CREATE_MCARD")
        }
    }

    /**
     * When status is HCE_REVOKED, only the endpoint is deactivated. Otherwise the card is
     * deactivated first, and a code 0 reply then triggers endpoint deactivation. On that path,
     * success needs both replies to carry code 0.
     */
    fun deactivateMcard(
        registrationId: String,
        status: EntryPointCallback,
        success: (EligibilityStatus) -> Unit,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit
    ) {

        hceClient.OnHceClientListener { method, response ->

            handleDeactivateResponse(registrationId, failure, success, method, response)

        }

        try {

            EventReporter.logMessage("HCE deactivateMcard started")

            if (status == EntryPointCallback.HCE_REVOKED) {
                hceClient.deactivateEndpoint(applicationId, registrationId)
            } else {
                hceClient.deactivateMcard(applicationId, registrationId)
            }
        } catch (e: Exception) {
            failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
        }
    }

    private fun handleDeactivateResponse(
        registrationId: String,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit,
        success: (EligibilityStatus) -> Unit,
        method: String?,
        response: SdkResponse
    ) {
        when (method) {
            "mCardExpiringOccurred" -> {
                EventReporter.logMessage("HCE EV_EXPIRING notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationCleared()
                }
            }

            "validationOccurred" -> {
                EventReporter.logMessage("HCE EV_VALIDATION notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationReceived()
                }
            }

            "deactivateMcard" -> {
                EventReporter.logMessage(
                    "HCE deactivateMcard with ${applicationId} , ${registrationId}, says: ${method} and ${response}"
                )

                EventReporter.logMessage(
                    "HCE SDKResponse code : ${response.code} desc: ${response.description}" +
                            " payload: ${response.payload}"
                )

                if (response.code == 0) {
                    hceClient.deactivateEndpoint(applicationId, registrationId)
                } else {
                    // Any non-zero card deactivation code stops the chain with NO_CAUSE, so the
                    // endpoint stays as it was.
                    failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
                }
            }

            "deactivateEndpoint" -> {
                EventReporter.logMessage(
                    "HCE deactivateEndpoint with ${applicationId} , ${registrationId}, says: ${method} and ${response}"
                )

                EventReporter.logMessage(
                    "HCE SDKResponse code : ${response.code} desc: ${response.description}" +
                            " payload: ${response.payload}"
                )

                if (response.code == 0) {
                    // A successful endpoint deactivation writes an empty string under CALYPSO_ID
                    // before reporting NOT_INITIALIZED through success.
                    PreferenceStore.storeValueInDb("HCE", "CALYPSO_ID", "")
                    success(EligibilityStatus.NOT_INITIALIZED)
                } else {
                    failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
                }
            }

            else -> EventReporter.logMessage("Not the right OnHceClientListener, wait for API_DEACTIVATE_MCARD")
        }
    }


    /**
     * Reads the card contents. The reply is accepted under either the getBuffer or the
     * getCardContents method name.
     */
    fun getCardContents(
        success: (CalypsoCardReader, EntryPointCallback) -> Unit,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit
    ) {

        hceClient.OnHceClientListener { method, response ->

            handleBufferResponse(failure, success, method, response)

        }

        try {
            hceClient.getCardContents(applicationId)
        } catch (e: Exception) {
            failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
        }
    }

    private fun handleBufferResponse(
        failure: (EligibilityStatus, EntryPointCallback) -> Unit,
        success: (CalypsoCardReader, EntryPointCallback) -> Unit,
        method: String?,
        response: SdkResponse
    ) {
        EventReporter.logMessage("HCE client method: ${method}")

        when (method) {
            "mCardExpiringOccurred" -> {
                EventReporter.logMessage("HCE EV_EXPIRING notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationCleared()
                }
            }

            "validationOccurred" -> {
                EventReporter.logMessage("HCE EV_VALIDATION notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationReceived()
                }
            }

            "getBuffer", "getCardContents" -> {

                EventReporter.logMessage("HCE getHCECardContents says : ${method} and ${response}")

                EventReporter.logMessage("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")

                when (response.code) {
                    // Code 0 parses the card from the response description rather than from the
                    // payload.
                    0 -> try {
                        val entry: CalypsoCardReader? =
                            gson.fromJson(response.description, CalypsoCardReader::class.java)
                        success(entry!!, EntryPointCallback.NO_CAUSE)
                    } catch (e: JsonSyntaxException) {
                        EventReporter.logMessage("Something went wrong while parsing the buffer file : ${e.localizedMessage}")
                        failure(EligibilityStatus.UNKNOWN, EntryPointCallback.NO_CAUSE)
                    }

                    602
                    -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.ENDPOINT_DEACTIVATED
                    )
                    603
                    -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.HCE_CARD_NOT_FOUND)
                    614 //wallet not installed
                    -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_WALLET)
                    666 //not trusted
                    -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NOT_TRUSTED)
                    // Codes 420 and 421 fail with INITIALIZED_HCE, carrying HCE_REVOKED and
                    // HCE_SUSPENDED respectively.
                    420
                    -> failure(EligibilityStatus.INITIALIZED_HCE, EntryPointCallback.HCE_REVOKED)
                    421
                    -> failure(EligibilityStatus.INITIALIZED_HCE, EntryPointCallback.HCE_SUSPENDED)
                    620 // card contents come Base64 encoded in the payload
                    -> {
                        try {
                            // The decoded text is parsed as a card. A card yields success with
                            // cause INVALIDATED; no card yields failure with the same cause.
                            val payloadString: String  = String(Base64.decode(response.payload, Base64.DEFAULT), charset = Charsets.UTF_8)
                            EventReporter.logMessage( payloadString)

                            val entry: CalypsoCardReader? =
                                gson.fromJson(payloadString, CalypsoCardReader::class.java)
                            if (entry != null)
                            {
                            success(entry, EntryPointCallback.INVALIDATED)
                            }
                            else
                            {
                            failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.INVALIDATED)
                            }
                        } catch (e: JsonSyntaxException) {
                            EventReporter.logMessage("Something went wrong while parsing the buffer file : ${e.localizedMessage}")
                            failure(EligibilityStatus.UNKNOWN, EntryPointCallback.NO_CAUSE)
                        }


                    }
                    else -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)

                }
            }

            "exceptionES"-> failure(EligibilityStatus.UNKNOWN, EntryPointCallback.NO_CAUSE)

            "unregisterClient" -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_WALLET)

            else ->
                EventReporter.logMessage("Not the right OnHceClientListener, wait for API_GETBUFFER")
        }
    }

    /**
     * Checks for a wallet service first: an empty name sets walletMissing and returns with no
     * callback. Otherwise it connects, activates straight away with the DeviceInfo id, and then
     * marks serviceConnected.
     */
    fun connect(success: (EligibilityStatus) -> Unit, failure: (EligibilityStatus, EntryPointCallback) -> Unit) {
        hceClient.OnHceClientListener { mode, response ->

            handleConnectionResponse(success, failure, mode, response)

        }

        val installedHceService: String? =  hceClient.isServiceRunning()
        EventReporter.logMessage("HCE detected service running : ${installedHceService}")
        if (installedHceService!!.length == 0) {
            walletMissing = true
            return
        } else {
            hceClient.Connect()
        }

        // Activation is requested right after Connect, without waiting for registerClient, whose
        // handler below then skips it.
        val deviceId = DeviceInfo.getDeviceId()

        hceClient.activateEndpoint(applicationId, deviceId)
        serviceConnected = true
    }

    /**
     * Connection handler. Only activateEndpoint replies reach the callbacks. Codes 0, 200 and 605
     * succeed with ELIGIBLE, while 400, 500, 614 and 615 fail. Any other code calls neither
     * callback. Unlike the other activation branches, it leaves endpointActivated unchanged.
     */
    private fun handleConnectionResponse(
        success: (EligibilityStatus) -> Unit,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit,
        method: String?,
        response: SdkResponse
    ) {
        EventReporter.logMessage("HCE setHCEConnection says : ${method} and ${response.payload}")

        when (method) {
            "mCardExpiringOccurred" -> {
                EventReporter.logMessage("HCE EV_EXPIRING notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationCleared()
                }
            }

            "validationOccurred" -> {
                EventReporter.logMessage("HCE EV_VALIDATION notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationReceived()
                }
            }

            "registerClient" -> {
                // Activates only if connect has not already done so. Connect sets this flag right
                // after its own activation request.
                if (!serviceConnected) {
                    val deviceId: String = DeviceInfo.getDeviceId()

                    hceClient.activateEndpoint(applicationId, deviceId)
                    serviceConnected = true
                }
            }

            "activateEndpoint" -> {
                EventReporter.logMessage(
                    "HCE Activate Endpoint says : ${method} and code ${response.code}"
                )

                when (response.code) {

                    0, 200 ->
                    {

                        success(EligibilityStatus.ELIGIBLE)
                    }

                    400, 500 ->{
                        failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.BACKEND_COMMUNICATION_ERROR)

                    }
                    605 ->
                        success(EligibilityStatus.ELIGIBLE)

                    614 -> {
                        failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NO_WALLET)
                    }

                    615 -> {
                        failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.WALLET_SERVICE_NOT_CONNECTED)
                    }
                }

                EventReporter.logMessage("HCE Activate Endpoint says service Connected: ${serviceConnected} and endpointActivated ${endpointActivated}")


                if (lock.isLocked) {
                    lock.withLock {
                        condition.signal()
                        EventReporter.logMessage("HCE Activate Endpoint condition signaled")
                    }
                }
            }
        }
    }

    /**
     * Connects before installing the handler, then asks the client to enable or disable validation
     * mode for this application id.
     */
    fun setValidationMode(
        validationModeEnabled: Boolean,
        success: (EligibilityStatus) -> Unit,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit
    ) {

        hceClient.Connect()

        hceClient.OnHceClientListener { method, response ->

            handleValidationModeResponse(success, failure, method, response)

        }

        try {
            // An exception from the request is reported as NOT_ELIGIBLE with NO_CAUSE.
            hceClient.enableValidationMode(applicationId, validationModeEnabled)
        } catch (e: Exception) {
            failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NO_CAUSE)
        }
    }

    private fun handleValidationModeResponse(
        success: (EligibilityStatus) -> Unit,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit,
        method: String?,
        response: SdkResponse
    ) {
        when (method) {
            "mCardExpiringOccurred" -> {
                EventReporter.logMessage("HCE EV_EXPIRING notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationCleared()
                }
            }

            "validationOccurred" -> {
                EventReporter.logMessage("HCE EV_VALIDATION notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationReceived()
                }
            }

            "validationMode" -> {
                EventReporter.logMessage("HCE setValidationMode says : ${method} and ${response}")

                EventReporter.logMessage("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")

                when (response.code) {
                    // Only code 0 succeeds, reporting STATUS_OK. Every failure in this handler
                    // uses NOT_ELIGIBLE.
                    0 -> success(EligibilityStatus.STATUS_OK)
                    603 ->
                        failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.HCE_CARD_NOT_FOUND)
                    606 -> failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.ENDPOINT_NOT_PRESENT)
                    614 -> failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NO_WALLET)
                    615 //wallet service not connected
                    -> failure(
                        EligibilityStatus.NOT_ELIGIBLE,
                        EntryPointCallback.WALLET_SERVICE_NOT_CONNECTED
                    )
                    616
                    -> failure(
                        EligibilityStatus.NOT_ELIGIBLE,
                        EntryPointCallback.WALLET_UPDATE_NEEDED
                    )
                    617
                    -> failure(
                        EligibilityStatus.NOT_ELIGIBLE,
                        EntryPointCallback.WALLET_UPDATE_NEEDED
                    )
                    666 //not trusted
                    -> failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NOT_TRUSTED)
                    else -> failure(EligibilityStatus.NOT_ELIGIBLE, EntryPointCallback.NO_CAUSE)
                }


            }
            else -> EventReporter.logMessage("Not the right OnHceClientListener, wait for API_SETVALIDATIONMODE")
        }

    }

    /**
     * Synchronizes the HCE card for the given operation
     * @param registrationId is user device ID
     * @param operationId
     * @param success callback called with the parsed operation details, or null when they can't be parsed
     * @param failure callback called when the sync failed
     */
    fun sync2(
        registrationId: String,
        operationId: String,
        success: (EligibilityStatus, OperationDetailsRequest?) -> Unit,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit
    ) {

        // The handler captures registrationId and operationId for its log lines. The callbacks
        // receive the outcome of the sync reply.
        hceClient.OnHceClientListener { method, response ->

            handleSyncResponse(
                registrationId,
                operationId,
                success,
                failure,
                method,
                response
            )

        }

        try {

            EventReporter.logMessage("HCE sync with appId: ${applicationId} , registrationId: ${registrationId} , operationId: ${operationId}")

            // Argument order is operation id, application id, registration id, the same order the
            // card creation handler uses for its sync call.
            hceClient.sync(operationId, applicationId, registrationId)
        } catch (e: Exception) {
            // Exceptions while sending are reported as NOT_INITIALIZED with NO_CAUSE.
            failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
        } finally {
        }
    }

    /**
     * Sync handler. Only the sync reply calls back. Every failure carries NOT_INITIALIZED with a
     * cause picked by code; 616 and 617 both mean WALLET_UPDATE_NEEDED, and unknown codes give
     * NO_CAUSE.
     */
    private fun handleSyncResponse(
        registrationId: String,
        operationId: String,
        success: (EligibilityStatus, OperationDetailsRequest?) -> Unit,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit,
        method: String?,
        response: SdkResponse
    ) {
        when (method) {
            "mCardExpiringOccurred" -> {
                EventReporter.logMessage("HCE EV_EXPIRING notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationCleared()
                }
            }

            "validationOccurred" -> {
                EventReporter.logMessage("HCE EV_VALIDATION notification")
                if (AppState.config != null) {
                    AppState.config?.onNotificationReceived()
                }
            }

            "sync" -> {
                EventReporter.logMessage("HCE sync with ${applicationId} , ${registrationId} , operationId: ${operationId} says: ${method} and ${response}")

                EventReporter.logMessage("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")

                when (response.code) {
                    0 -> {
                        // A fresh Gson instance parses the payload. The catch takes any Exception,
                        // so even a failed parse still counts as a successful sync.
                        val responseGson = Gson()
                        try {
                            val payload: OperationDetailsRequest? =
                                responseGson.fromJson(
                                    response.payload,
                                    OperationDetailsRequest::class.java
                                )
                            success(
                                EligibilityStatus.INITIALIZED_HCE,
                                payload
                            )
                        } catch (e: Exception) {
                            success(EligibilityStatus.INITIALIZED_HCE, null)
                        }
                    }

                    // Here 420 means HCE_REVOKED with NOT_INITIALIZED, whereas the card contents
                    // handler pairs 420 with INITIALIZED_HCE.
                    420 -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.HCE_REVOKED)
                    503 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.BACKEND_SERVICE_UNAVAILABLE
                    )
                    504 -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.GATEWAY_TIMEOUT)
                    505 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                    )
                    // Codes 427 and 426 are handled only in this handler, as MCARD_OUTDATED and
                    // MCARD_NOT_CONFIRMED.
                    427 -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.MCARD_OUTDATED)
                    602 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.ENDPOINT_DEACTIVATED
                    )
                    614 -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_WALLET)
                    616 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.WALLET_UPDATE_NEEDED
                    )
                    617 -> failure(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.WALLET_UPDATE_NEEDED
                    )
                    // Code 620 is a failure with INVALIDATED here, whereas the card contents
                    // handler can still return the card for 620.
                    620 -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.INVALIDATED)
                    666 -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NOT_TRUSTED)
                    426
                    -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.MCARD_NOT_CONFIRMED)
                    else -> failure(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
                }
            }
            else -> EventReporter.logMessage("Not the right OnHceClientListener, wait for API_SYNC")
        }
    }

}
