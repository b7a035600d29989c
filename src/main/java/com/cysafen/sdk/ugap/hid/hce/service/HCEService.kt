/*
 * Wraps the HCE client library in callback-style calls for eligibility, status, card creation,
 * sync, card contents, validation mode and card deletion. Each public request method first
 * installs its own listener lambda on the shared HceClient and then sends its request. Answers
 * come back through that lambda, keyed by a cause string such as "checkStatus". Their numeric
 * codes are turned into Status and Cause values for the caller's success or failure callback. The
 * flags walletNotFound and serviceConnected are shared between these listeners and read by later
 * calls. Validation and expiry events are forwarded to ContextProvider's notification listener.
 */
package com.cysafen.sdk.ugap.hid.hce.service

import android.content.Context
import android.util.Base64
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Environment
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.SingletonHolder
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.hid.hce.data.HCECheckStatusResponse
import com.cysafen.sdk.ugap.hid.hce.data.HCEGetMCardStatusResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetailsValidate
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.selbevia.libhce.model.SdkResponse
import com.selbevia.libhce.model.SdkStatus
import com.selbevia.libhce.services.HceClient
import java.math.BigInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.text.Charsets

/**
 * HCE library specific service
 *
 */
class HCEService private constructor(androidContext: Context) {
    private var hceClient: HceClient
    /**
     * Application id sent with every client request; it is built once in init from the package
     * name.
     */
    private val applicationId: String
    /**
     * Condition.signal may only be called by the thread holding this lock, which is why each
     * activation handler wraps its signal in withLock.
     */
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()
    /**
     * Set once a connection has been made and an endpoint activation requested. The registerClient
     * handler in setHCEConnection reads it so that a connect event does not send a second
     * activation request.
     */
    private var serviceConnected = false
    private var endPointActivated = false
    /**
     * Set when no wallet service is running or an activation answers 614. It is cleared when the
     * eligibility or status flows see registerClient or unregisterClient. createMCard refuses to
     * start while it is set.
     */
    private var walletNotFound = false
    private var walletServiceDeactivated = false
    private var retryCheckStatus = false
    // Api tag of the last eligibility request, reused when that request is sent again.
    private var eligibilitySdkApiId = "nsbfqlf3"

    /**
     * Shared parser for JSON payloads. Gson's fromJson returns null for a null or empty string and
     * throws JsonSyntaxException for malformed JSON, so callers must handle both outcomes
     * separately.
     */
    private var gson = Gson()

    /**
     * The companion object is handed the private constructor as a reference, so instances come
     * from SingletonHolder with a Context rather than from direct construction.
     */
    companion object : SingletonHolder<HCEService, Context>(::HCEService)

    init {
        hceClient = HceClient(androidContext)
        // Dots in the package name become dashes, for example "a.b.c" becomes "a-b-c". The !!
        // throws if ContextProvider has no application context yet, so that context must exist
        // before this service is first constructed.
        applicationId = ContextProvider.applicationContext!!.packageName.replace(".", "-")
        // Default listener set at construction, until a request method installs its own. It
        // records activation results in the flags without calling back, forwards validation and
        // expiry events, and asks for endpoint activation once the client reports registerClient.
        hceClient.OnHceClientListener { cause, sdkResponse ->
            UGAPLogger.info("HCE init says : $cause and ${sdkResponse.payload}")
            when (cause) {
                "activateEndpoint" -> {
                    UGAPLogger.info("HCE Activate Endpoint says : $cause and code ${sdkResponse.code}")
                    // Activation codes 0, 200 and 605 are treated alike. Code 614 marks the wallet
                    // as missing and 615 flips the wallet-service flag. Any other code only
                    // reaches the log lines.
                    when (sdkResponse.code) {
                        0, 200 -> endPointActivated =
                            !endPointActivated
                        605 -> endPointActivated =
                            !endPointActivated
                        614 -> walletNotFound = true
                        615 -> walletServiceDeactivated =
                            !walletServiceDeactivated
                    }
                    UGAPLogger.info("HCE Activate Endpoint says service Connected: $serviceConnected and endpointActivated $endPointActivated")
                    // The signal is sent only when some thread holds the lock at this moment.
                    // withLock then waits for that lock and wakes one thread awaiting condition,
                    // if there is one.
                    if (lock.isLocked) {
                        lock.withLock {
                            condition.signal()
                            UGAPLogger.info("HCE Activate Endpoint condition signaled")
                        }
                    }
                }
                "validationOccurred" -> {
                    UGAPLogger.info("HCE EV_VALIDATION notification")
                    // If no notification listener is registered on ContextProvider, the validation
                    // event is dropped.
                    ContextProvider.hceNotificationListener
                        ?.onValidation()
                }
                "mCardExpiringOccurred" -> {
                    UGAPLogger.info("HCE EV_EXPIRING notification")
                    ContextProvider.hceNotificationListener
                        ?.onExpiring()
                }
                "registerClient" -> {
                    // The connection is up, so the endpoint is activated with the application id
                    // and the device's Android id. The answer comes back to the activateEndpoint
                    // branch above.
                    hceClient.activateEndpoint(
                        applicationId,
                        DeviceUtils.getAndroidID()
                    )
                    serviceConnected = !serviceConnected
                }
            }
        }
        //Check if HCE wallet is present and should be linked on the phone
        hceClient.isServiceRunning().also {
            UGAPLogger.info("HCE detected service running : $it")
            // An empty result from isServiceRunning means no wallet service was found. The client
            // is then not connected, and createMCard fails at once with NO_WALLET.
            if(it.isNotEmpty())
               hceClient.Connect()
            else walletNotFound = true
        }


    }


    /**
     * Connects to the wallet service and reports the endpoint activation result. Codes 0, 200 and
     * 605 reach success with ELIGIBLE; 400 and 500 report a backend communication error; 614 means
     * no wallet and 615 a disconnected wallet service. Any other activation code calls neither
     * callback. When no wallet service is running, the method only sets walletNotFound and never
     * calls back.
     */
    fun setHCEConnection(success: (Status) -> Unit, failure: (Status, Cause) -> Unit) {
        hceClient.OnHceClientListener { cause, sdkResponse ->
            UGAPLogger.info("HCE setHCEConnection says : $cause and ${sdkResponse.payload}")
            when (cause) {
                "activateEndpoint" -> {
                    UGAPLogger.info("HCE Activate Endpoint says : $cause and code ${sdkResponse.code}")
                    when (sdkResponse.code) {
                        0, 200 -> success(Status.ELIGIBLE)
                        400 -> failure(
                            Status.NOT_ELIGIBLE,
                            Cause.BACKEND_COMMUNICATION_ERROR
                        )
                        500 -> failure(
                            Status.NOT_ELIGIBLE,
                            Cause.BACKEND_COMMUNICATION_ERROR
                        )

                        605 -> success(Status.ELIGIBLE)
                        614 -> failure(
                            Status.NOT_ELIGIBLE,
                            Cause.NO_WALLET
                        )
                        615 -> failure(
                            Status.NOT_ELIGIBLE,
                            Cause.WALLET_SERVICE_NOT_CONNECTED
                        )
                    }

                    UGAPLogger.info("HCE Activate Endpoint says service Connected: $serviceConnected and endpointActivated $endPointActivated")
                    if (lock.isLocked) {
                        lock.withLock {
                            condition.signal()
                            UGAPLogger.info("HCE Activate Endpoint condition signaled")
                        }
                    }
                }
                "validationOccurred" -> {
                    UGAPLogger.info("HCE EV_VALIDATION notification")
                    ContextProvider.hceNotificationListener
                        ?.onValidation()
                }
                "mCardExpiringOccurred" -> {
                    UGAPLogger.info("HCE EV_EXPIRING notification")
                    ContextProvider.hceNotificationListener
                        ?.onExpiring()
                }
                "registerClient" -> {
                    if (!serviceConnected) {
                        val androidId = DeviceUtils.getAndroidID()
                        hceClient.activateEndpoint(
                            applicationId,
                            androidId
                        )
                        serviceConnected = true
                    }
                }
            }
        }

        hceClient.isServiceRunning().also {
            UGAPLogger.info("HCE detected service running : $it")
            if (it.isNotEmpty())
            {
                // Activation is requested right after Connect, and the registerClient handler
                // above then skips it.
                hceClient.Connect()
                val androidId = DeviceUtils.getAndroidID()
                hceClient.activateEndpoint(
                    applicationId,
                    androidId
                )
                serviceConnected = true
            }
            else walletNotFound = true
        }
    }

    /**
     * check eligibility
     * @param registrationId
     * @param success
     * @param failure
     */
    fun checkEligibility(
        registrationId: String,
        success: (Status) -> Unit,
        failure: (Status, Cause) -> Unit
    ) {

            // In this flow, checkEligibility may answer directly. If it answers 614 and init
            // succeeds, Connect leads to registerClient, which activates the endpoint with
            // registrationId. A 0, 200 or 605 activation answer then sends checkEligibility again
            // with eligibilitySdkApiId. Example: first answer 614, init returns 1, the client
            // reports registerClient, activation answers 605, and the second eligibility answer
            // decides the outcome.
            hceClient.OnHceClientListener { cause, sdkResponse ->

                when (cause) {
                    "activateEndpoint" -> {
                        UGAPLogger.info("HCE Activate Endpoint says : $cause and code ${sdkResponse.code}")
                        when (sdkResponse.code) {
                            0, 200 -> {
                                endPointActivated = !endPointActivated
                                // This request passes the tag chosen from the stored environment
                                // at the end of this method.
                                hceClient.checkEligibility(
                                    applicationId,
                                    registrationId,
                                    eligibilitySdkApiId
                                )
                            }
                            // A rejected activation (400 or 500) ends the flow as a backend
                            // communication error, and no eligibility request is repeated.
                            400 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.BACKEND_COMMUNICATION_ERROR
                            )
                            500 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.BACKEND_COMMUNICATION_ERROR
                            )

                            605 -> {
                                endPointActivated = !endPointActivated
                                hceClient.checkEligibility(
                                    applicationId,
                                    registrationId,
                                    eligibilitySdkApiId
                                )
                            }
                            // Activation codes 614 and 615 only set flags and call neither
                            // callback; neither does any activation code not listed here.
                            614 -> walletNotFound = true
                            615 -> walletServiceDeactivated =
                                !walletServiceDeactivated
                        }

                        UGAPLogger.info("HCE Activate Endpoint says service Connected: $serviceConnected and endpointActivated $endPointActivated")
                        if (lock.isLocked) {
                            lock.withLock {
                                condition.signal()
                                UGAPLogger.info("HCE Activate Endpoint condition signaled")
                            }
                        }
                    }
                    "validationOccurred" -> {
                        UGAPLogger.info("HCE EV_VALIDATION notification")
                        ContextProvider.hceNotificationListener?.onValidation()
                    }
                    "mCardExpiringOccurred" -> {
                        UGAPLogger.info("HCE EV_EXPIRING notification")
                        ContextProvider.hceNotificationListener?.onExpiring()
                    }
                    "checkEligibility" -> {
                        UGAPLogger.info("HCE checkEligibility says : $cause and ${sdkResponse.payload}")
                        UGAPLogger.info("HCE SDKResponse code : ${sdkResponse.code} desc: ${sdkResponse.description} payload: ${sdkResponse.payload}")

                        when (sdkResponse.code) {
                            // Code 0 alone does not decide the outcome; the payload does. A null
                            // or empty payload parses to null and counts as ELIGIBLE. A malformed
                            // payload fails with NO_CAUSE.
                            0 -> {
                                // return@OnHceClientListener leaves the whole listener lambda
                                // after the failure callback, so the null check below never runs
                                // for a failed parse.
                                val checkEligibilityResponse = try {
                                    gson.fromJson(sdkResponse.payload, HCECheckStatusResponse::class.java)
                                } catch (e: JsonSyntaxException) {
                                    failure(Status.NOT_ELIGIBLE, Cause.NO_CAUSE)
                                    return@OnHceClientListener
                                }
                                UGAPLogger.info("HCE SDKResponse payload : $checkEligibilityResponse ")
                                if (checkEligibilityResponse != null) {
                                    // A wallet status other than OK or WALLET_UPDATE_NEEDED fails
                                    // with no cause.
                                    if (checkEligibilityResponse.walletStatus == SdkStatus.WalletStatus.OK.name) {
                                        // Payload strings are compared with the library constants'
                                        // names, so they must match exactly. Example: walletStatus
                                        // "OK" with device "SYNC_NEEDED" calls failure with
                                        // ELIGIBLE and SYNC_NEEDED, so the caller sees an eligible
                                        // status together with a cause. Any device value other
                                        // than SYNC_NEEDED or NOT_TRUSTED gives success.
                                        if (checkEligibilityResponse.device == SdkStatus.DeviceStatus.SYNC_NEEDED.name) {
                                            failure(Status.ELIGIBLE, Cause.SYNC_NEEDED)
                                        } else if (checkEligibilityResponse.device == SdkStatus.DeviceStatus.NOT_TRUSTED.name) {
                                            failure(Status.NOT_ELIGIBLE, Cause.NOT_TRUSTED)
                                        } else
                                            success(Status.ELIGIBLE)
                                    } else if (checkEligibilityResponse.walletStatus == SdkStatus.WalletStatus.WALLET_UPDATE_NEEDED.name) {
                                        failure(
                                            Status.NOT_ELIGIBLE,
                                            Cause.WALLET_UPDATE_NEEDED
                                        )
                                    } else failure(Status.NOT_ELIGIBLE, Cause.NO_CAUSE)
                                } else success(Status.ELIGIBLE)
                            }
                            // Server-side codes: 500 and 503 both map to
                            // BACKEND_SERVICE_UNAVAILABLE, 504 to GATEWAY_TIMEOUT and 505 to a
                            // communication error.
                            500 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.BACKEND_SERVICE_UNAVAILABLE
                            )
                            503 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.BACKEND_SERVICE_UNAVAILABLE
                            )
                            504 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.GATEWAY_TIMEOUT
                            )
                            505 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.BACKEND_COMMUNICATION_ERROR
                            )
                            // Codes from 606 upward describe device and wallet conditions. 616 and
                            // 617 both mean the wallet needs an update, and 666 marks an untrusted
                            // device.
                            606 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.ENDPOINT_NOT_PRESENT
                            )
                            611 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.NFC_UNAVAILABLE
                            )
                            612 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.ANDROID_VERSION
                            )
                            613 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.BLACK_LISTED
                            )
                            // Here 614 means no wallet. A -1 from init() is final and is reported
                            // as NO_WALLET. Any other value reconnects without calling back, and
                            // the registerClient branch below continues the flow by activating the
                            // endpoint.
                            614 -> {
                                if(hceClient.init() == -1)
                                failure(Status.NOT_ELIGIBLE, Cause.NO_WALLET)
                                else hceClient.Connect()
                            }
                            // 615 means the wallet service is not connected; unlike 614 it does
                            // not lead to a reconnect attempt here.
                            615 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.WALLET_SERVICE_NOT_CONNECTED
                            )
                            616 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.WALLET_UPDATE_NEEDED
                            )
                            617 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.WALLET_UPDATE_NEEDED
                            )
                            666 -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.NOT_TRUSTED
                            )
                            else -> failure(
                                Status.NOT_ELIGIBLE,
                                Cause.NO_CAUSE
                            )
                        }
                    }
                    "registerClient", "unregisterClient" -> {
                        // After registration or unregistration the wallet counts as present again.
                        // Activation here uses registrationId as the device id, whereas the
                        // constructor and setHCEConnection pass the Android id.
                        UGAPLogger.info("HCE register/unregister says : ${cause}")
                        walletNotFound = false
                        hceClient.activateEndpoint(applicationId, registrationId)
                    }
                    else -> UGAPLogger.info("Not the right OnHceClientListener, waiting for API_CHECKELIGIBILITY")
                }
            }


            // Any exception while reading the environment or sending the request ends the call as
            // NOT_ELIGIBLE with NO_CAUSE. This includes a stored object that fails the cast to
            // Environment.
            try{

                // The environment is read from the key "env" and defaults to QA3 when nothing is
                // stored. NONE maps to the same tag as QA3; PRA keeps the default tag.
                val env = DbManager.getObject("env", Environment::class.java, Environment.QA3) as Environment
                //Sdk api tag matching the stored environment
                var sdkApiId : String = "nsbfqlf3Apigee"
                // This when has no else branch, so it must cover every Environment value; adding a
                // value to Environment requires a new line here. Example: a stored DEV2 selects
                // "nsbfass2Apigee".
                sdkApiId = when(env){
                    Environment.DEV -> "nsbfass1Apigee"
                    Environment.DEV2 -> "nsbfass2Apigee"
                    Environment.DEV3 -> "nsbfass3Apigee"
                    Environment.QA -> "nsbfqlf1Apigee"
                    Environment.QA2 -> "nsbfqlf2Apigee"
                    Environment.QA3 -> "nsbfqlf3Apigee"
                    Environment.INT4 -> "nsbfint4Apigee"
                    Environment.FORMATION -> "nsbfformation"
                    Environment.PRP -> "nsbfpreprodApigee"
                    Environment.PROD -> "nsbfproductionApigee"
                    Environment.NONE -> "nsbfqlf3Apigee"
                    Environment.PRA -> sdkApiId
                }

                // Must be stored before the request below goes out. Its answers can lead to the
                // repeated request in the activation branch, which reads this field.
                eligibilitySdkApiId = sdkApiId
                UGAPLogger.info("HCE checkEligibility with applicationId: $applicationId, deviceId: $registrationId, env:  $sdkApiId")

                hceClient.checkEligibility(applicationId, registrationId, sdkApiId)

            }
            catch (Ex:Exception)
            {
                failure(Status.NOT_ELIGIBLE, Cause.NO_CAUSE)
            }
    }

     /**
      * Requests the wallet status and reports a StatusAndCause. A 0 answer stores the library, SDK
      * and wallet versions and, when a card exists, its id and validation mode, then maps the card
      * and wallet states. A 614 answer reconnects, and registerClient or a successful activation
      * sends checkStatus again, so the result may arrive only after several round trips.
      */
     fun checkHCEStatus(
         success: (statusAndCause: StatusAndCause) -> Unit,
         failure: (statusAndCause: StatusAndCause) -> Unit
     ) {
         UGAPLogger.info("checkHCEStatus")

         hceClient.OnHceClientListener { cause, response ->
             when (cause) {
                 "activateEndpoint" -> {
                     UGAPLogger.info("HCE Activate Endpoint says : $cause and code ${response.code}")
                     when (response.code) {
                         // A successful activation (0, 200 or 605) sends the status request again.
                         // 400 and 500 fail with NOT_INITIALIZED, and the remaining codes only set
                         // flags.
                         0, 200 -> {
                             endPointActivated = !endPointActivated
                             hceClient.checkStatus(applicationId)
                         }
                         400 -> failure(
                             StatusAndCause(
                                 Status.NOT_INITIALIZED,
                                 Cause.BACKEND_COMMUNICATION_ERROR
                             )
                         )
                         500 -> failure(
                             StatusAndCause(
                                 Status.NOT_INITIALIZED,
                                 Cause.BACKEND_COMMUNICATION_ERROR
                             )
                         )

                         605 -> {
                             endPointActivated = !endPointActivated
                             hceClient.checkStatus(applicationId)
                         }
                         614 -> walletNotFound = true
                         615 -> walletServiceDeactivated =
                             !walletServiceDeactivated
                     }


                             UGAPLogger.info("HCE Activate Endpoint says service Connected: $serviceConnected and endpointActivated $endPointActivated")
                             if (lock.isLocked) {
                                 lock.withLock {
                                     condition.signal()
                                     UGAPLogger.info("HCE Activate Endpoint condition signaled")
                                 }
                             }
                         }
                         "validationOccurred" -> {
                             UGAPLogger.info("HCE EV_VALIDATION notification")
                             ContextProvider.hceNotificationListener?.onValidation()
                         }
                         "mCardExpiringOccurred" -> {
                             UGAPLogger.info("HCE EV_EXPIRING notification")
                             ContextProvider.hceNotificationListener?.onExpiring()
                         }
                         "registerClient", "unregisterClient" -> {
                             UGAPLogger.info("HCE register/unregister says : $cause")
                             walletNotFound = false
                             // Clearing walletNotFound and asking for status again is how the 614
                             // branch below resumes after its Connect.
                             hceClient.checkStatus(applicationId)

                         }
                         "checkStatus" -> {
                             UGAPLogger.info("HCE checkHCEStatus says : $cause and $response")
                             UGAPLogger.info("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")
                             when (response.code) {
                                 0 -> {
                                     // A null or empty payload parses to null, and then neither
                                     // callback is called for this answer.
                                     val dashboardStatus =
                                         gson.fromJson(response.payload, SdkStatus::class.java)
                                     if (dashboardStatus != null) {
                                         // Versions are stored before any mapping, so they are
                                         // kept even when the status later goes to failure.
                                         DbManager.storeValue(
                                             SourceType.HCE.name,
                                             DbKey.HCE_LIB_VERSION.name,
                                             dashboardStatus.libHceVersion
                                         )
                                         DbManager.storeValue(
                                             SourceType.HCE.name,
                                             DbKey.HCE_SDK_VERSION.name,
                                             dashboardStatus.sdkVersion
                                         )
                                         DbManager.storeValue(
                                             SourceType.HCE.name,
                                             DbKey.HCE_WALLET_VERSION.name,
                                             dashboardStatus.walletVersion
                                         )
                                         val mCardStatus = dashboardStatus.getmCardStatus().name
                                         // The card state name is matched against the library
                                         // constant names and also against the literals
                                         // "MCARD_EXPIRED" and "MCARD_NOT_INITIALIZED". A name
                                         // that matches nothing gives UNKNOWN with UNKNOWN.
                                         // Example: ACTIVE gives INITIALIZED_HCE with HCE_ACTIVE.
                                         var statusAndCause = when (mCardStatus) {
                                             SdkStatus.MCardStatus.EXPIRED.toString() -> StatusAndCause(
                                                 Status.INITIALIZED_HCE,
                                                 Cause.HCE_EXPIRED
                                             )
                                             "MCARD_EXPIRED" -> StatusAndCause(
                                                 Status.INITIALIZED_HCE,
                                                 Cause.HCE_EXPIRED
                                             )
                                             SdkStatus.MCardStatus.SUSPENDED.toString() -> StatusAndCause(
                                                 Status.INITIALIZED_HCE,
                                                 Cause.HCE_SUSPENDED
                                             )
                                             SdkStatus.MCardStatus.NOT_PRESENT.toString() -> StatusAndCause(
                                                 Status.NOT_INITIALIZED,
                                                 Cause.HCE_CARD_NOT_FOUND
                                             )
                                             SdkStatus.MCardStatus.REVOKED.toString() -> StatusAndCause(
                                                 Status.NOT_INITIALIZED,
                                                 Cause.HCE_REVOKED
                                             )
                                             SdkStatus.MCardStatus.ACTIVE.toString() -> StatusAndCause(
                                                 Status.INITIALIZED_HCE,
                                                 Cause.HCE_ACTIVE
                                             )
                                             "MCARD_NOT_INITIALIZED" -> StatusAndCause(
                                                 Status.NOT_INITIALIZED,
                                                 Cause.HCE_CARD_NOT_INITIALIZED
                                             )
                                             SdkStatus.MCardStatus.NOT_INITIALIZED.toString() -> StatusAndCause(
                                                 Status.NOT_INITIALIZED,
                                                 Cause.HCE_CARD_NOT_INITIALIZED
                                             )
                                             else -> StatusAndCause(Status.UNKNOWN, Cause.UNKNOWN)
                                         }
                                         val walletStatus = dashboardStatus.walletStatus.name
                                         // Wallet state overrides card state. For example, an
                                         // ACTIVE card with a wallet needing an update is reported
                                         // as NOT_INITIALIZED with WALLET_UPDATE_NEEDED.
                                         if (walletStatus == SdkStatus.WalletStatus.WALLET_UPDATE_NEEDED.toString()) {
                                             statusAndCause = StatusAndCause(
                                                 Status.NOT_INITIALIZED,
                                                 Cause.WALLET_UPDATE_NEEDED
                                             )
                                         }
                                         // Card details are read and stored only when a card is
                                         // present; getmCard() supplies the id, the validation
                                         // mode and the serial number.
                                         if (dashboardStatus.getmCardStatus() != SdkStatus.MCardStatus.NOT_PRESENT) {
                                             DbManager.storeValue(
                                                 SourceType.HCE.name,
                                                 DbKey.HCE_ID.name,
                                                 dashboardStatus.getmCard().id
                                             )
                                             DbManager.storeValue(
                                                 SourceType.HCE.name,
                                                 DbKey.VALIDATION_MODE.name,
                                                 dashboardStatus.getmCard().isValidationMode
                                             )

                                             // Drops the first two characters of the serial and
                                             // reads the rest as hexadecimal. For example, "0A1F"
                                             // becomes "1F", which is 31. A serial shorter than
                                             // two characters makes substring throw, and a non-hex
                                             // remainder makes BigInteger throw
                                             // NumberFormatException.
                                             val calypsoCardId =
                                                 dashboardStatus.getmCard().serialNumber.substring(2)

                                             val sase = BigInteger(calypsoCardId, 16)
                                         }


                                         // The mapped Status alone picks the callback through
                                         // isError. Two results with the same cause, for example
                                         // HCE_EXPIRED, can reach different callbacks if their
                                         // statuses differ.
                                         if (statusAndCause.status.isError) {
                                             failure(statusAndCause)
                                         } else {
                                             success(statusAndCause)
                                         }

                                     }
                                 }

                                 // 602 reports a deactivated endpoint. 603, meaning no card, goes
                                 // to success with NOT_INITIALIZED, so callers must read the cause
                                 // and not just which callback ran.
                                 602 ->     failure(StatusAndCause(Status.NOT_INITIALIZED, Cause.ENDPOINT_DEACTIVATED))
                                 603 ->   success(StatusAndCause(Status.NOT_INITIALIZED, Cause.HCE_CARD_NOT_FOUND))
                                 666 ->  failure(StatusAndCause(Status.NOT_INITIALIZED, Cause.NOT_TRUSTED))
                                 // As in the eligibility flow, a -1 from init() is final.
                                 // Otherwise Connect is called and the status answer comes later,
                                 // after registerClient.
                                 614 -> {
                                     if(hceClient.init() == -1)
                                         failure(StatusAndCause(Status.NOT_INITIALIZED,Cause.NO_WALLET))
                                     else hceClient.Connect()
                                 }
                                 615   -> failure(StatusAndCause(Status.NOT_INITIALIZED,Cause.WALLET_SERVICE_NOT_CONNECTED))
                                 616 -> failure(StatusAndCause(Status.NOT_INITIALIZED,Cause.WALLET_UPDATE_NEEDED))
                                 617 -> failure(StatusAndCause(Status.NOT_INITIALIZED,Cause.WALLET_UPDATE_NEEDED))
                                 else -> failure(StatusAndCause(Status.NOT_INITIALIZED, Cause.UNKNOWN))
                             }
                         }
                         else -> {
                             UGAPLogger.info("Not the right OnHceClientListener, wait for API_CHECK_STATUS")
                         }
                     }
                 }

                 // This is the first request of the flow. The listener above must be installed
                 // before this call so that its answer goes through this flow's mapping.
                 hceClient.checkStatus(applicationId)
             }

    /**
     *create m card
     * @param registrationId
     * @param success
     * @param failure
     */
    fun createMCard(
        registrationId: String,
        success: (Status) -> Unit,
        failure: (Status, Cause) -> Unit
    ) {

        // Fails fast when an earlier step found no wallet; in that case no listener is installed
        // and no request is sent.
        if (walletNotFound) {
            failure(Status.NOT_INITIALIZED, Cause.NO_WALLET)
            return
        }
                    // Covers createMcard, a follow-up activateEndpoint after a 606 answer, and a
                    // sync after a 604 answer. Only the createMcard and activateEndpoint answers
                    // reach the caller's callbacks; the sync answer is only logged.
                    hceClient.OnHceClientListener { cause, response ->
                        when (cause) {
                            "mCardExpiringOccurred" -> {
                                UGAPLogger.info("HCE EV_EXPIRING notification")
                                ContextProvider.hceNotificationListener?.onExpiring()
                            }
                            "sync" -> {
                                UGAPLogger.info("HCE createMcard sync(0) with $applicationId , $registrationId  says: $cause and $response")
                                UGAPLogger.info("HCE sync(0) SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")
                            }
                            "createMcard" -> {
                                UGAPLogger.info(
                                    "HCE createMcard with $applicationId , $registrationId " +
                                            " says: $cause and $response"
                                )
                                UGAPLogger.info("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")
                                when (response.code) {
                                    // 0 and 202 mean the card was created, and its id is stored
                                    // under HCE_ID. A null or empty payload parses to null and
                                    // then no callback runs. Malformed JSON still counts as
                                    // success after the payload is logged.
                                    0, 202 -> {
                                        try {
                                            val createMCardResponse =
                                                gson.fromJson(
                                                    response.payload,
                                                    HCEGetMCardStatusResponse::class.java
                                                )
                                            if (createMCardResponse != null) {
                                                DbManager.storeValue(
                                                    SourceType.HCE.name,
                                                    DbKey.HCE_ID.name,
                                                    createMCardResponse.id
                                                )
                                                success(Status.INITIALIZED_HCE)
                                            }
                                        } catch (e: JsonSyntaxException) {
                                            UGAPLogger.info("Success code but invalid response : ${Base64.decode(response.payload, Base64.DEFAULT).toString(Charsets.UTF_8)}")
                                            success(Status.INITIALIZED_HCE)
                                        }
                                    }
                                    503 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.BACKEND_SERVICE_UNAVAILABLE
                                    )
                                    504 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.GATEWAY_TIMEOUT
                                    )
                                    505 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.BACKEND_COMMUNICATION_ERROR
                                    )
                                    // 606 means there is no endpoint yet. The endpoint is
                                    // activated, and a successful activation answer below sends
                                    // createMcard again.
                                    606 -> {
                                        hceClient.activateEndpoint(applicationId, registrationId)
                                    }
                                    602 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.ENDPOINT_DEACTIVATED
                                    )
                                    604 -> {
                                        hceClient.sync("0", applicationId, registrationId)
                                        success(Status.INITIALIZED_HCE)
                                    }
                                    614 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.NO_WALLET
                                    )
                                    666 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.NOT_TRUSTED
                                    )
                                    // In this flow only 617 maps to WALLET_UPDATE_NEEDED; 616
                                    // falls to the else branch with NO_CAUSE.
                                    617 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.WALLET_UPDATE_NEEDED
                                    )
                                    else -> failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                                }
                            }
                            "activateEndpoint" -> {
                                UGAPLogger.info(
                                    "HCE activate endpoint with $applicationId , $registrationId " +
                                            " says: $cause and $response"
                                )
                                UGAPLogger.info("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")
                                when (response.code) {
                                    0, 200, 202 -> {
                                        // A success code whose description reads "Server error -
                                        // no endpoint" is reported as backend unavailable. Any
                                        // other success code requests the card again, whose answer
                                        // reports the outcome.
                                        if (response.description == "Server error - no endpoint") {
                                            UGAPLogger.info("Success code but invalid response")
                                            failure(Status.NOT_INITIALIZED, Cause.BACKEND_SERVICE_UNAVAILABLE)
                                        } else {
                                            hceClient.createMcard(applicationId, registrationId)
                                        }
                                    }
                                    503 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.BACKEND_SERVICE_UNAVAILABLE
                                    )
                                    504 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.GATEWAY_TIMEOUT
                                    )
                                    505 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.BACKEND_COMMUNICATION_ERROR
                                    )
                                    // Activation failures here report NOT_INITIALIZED. Codes not
                                    // listed, 605 among them, fall to the else branch as NO_CAUSE,
                                    // although other flows treat 605 as activated.
                                    602 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.ENDPOINT_DEACTIVATED
                                    )
                                    614 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.NO_WALLET
                                    )
                                    666 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.NOT_TRUSTED
                                    )
                                    else -> failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                                }
                            }
                            "validationOccurred" -> {
                                UGAPLogger.info("HCE EV_VALIDATION notification")
                                ContextProvider.hceNotificationListener?.onValidation()
                            }
                            else -> UGAPLogger.info("Not the right OnHceClientListener, wait for API_CREATE_MCARD")
                        }
                    }


        // Only exceptions thrown while sending are caught here and reported as NOT_INITIALIZED
        // with NO_CAUSE; the answer itself arrives later through the listener.
        try{
            hceClient.createMcard(applicationId, registrationId)
        } catch (Ex: Exception)
        {
            failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
        }

    }

    /**
     * sync
     * @param registrationId
     * @param operationID
     * @param success
     * @param failure
     */
    fun sync(
        registrationId: String,
        operationID: String,
        success: (Status, OperationDetailsValidate?) -> Unit,
        failure: (Status, Cause) -> Unit
    ) {
                    // Sends sync for one operation and reports its result; only answers with the
                    // cause "sync" reach the callbacks.
                    hceClient.OnHceClientListener { cause, response ->
                        when (cause) {
                            "mCardExpiringOccurred" -> {
                                UGAPLogger.info("HCE EV_EXPIRING notification")
                                ContextProvider.hceNotificationListener?.onExpiring()
                            }
                            "sync" -> {
                                UGAPLogger.info("HCE sync with $applicationId , $registrationId , operationId: $operationID says: $cause and $response")
                                UGAPLogger.info("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")
                                when (response.code) {
                                    // Code 0 always ends in success. A parsed
                                    // OperationDetailsValidate is passed on; a null or empty
                                    // payload, or any exception while parsing, passes null
                                    // instead.
                                    0 -> {
                                        val gson = Gson()
                                        try {
                                            val operationDetailsValidate =
                                                gson.fromJson(
                                                    response.payload,
                                                    OperationDetailsValidate::class.java
                                                )
                                            success(Status.INITIALIZED_HCE, operationDetailsValidate)
                                        } catch (t: Exception) {
                                            success(Status.INITIALIZED_HCE, null)
                                        }
                                    }
                                    503 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.BACKEND_SERVICE_UNAVAILABLE
                                    )
                                    504 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.GATEWAY_TIMEOUT
                                    )
                                    505 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.BACKEND_COMMUNICATION_ERROR
                                    )
                                    602 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.ENDPOINT_DEACTIVATED
                                    )
                                    // Here codes in the 400s describe card states: 420 revoked,
                                    // 426 not confirmed and 427 outdated. 620 means the card was
                                    // invalidated.
                                    420 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.HCE_REVOKED
                                    )
                                    614 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.NO_WALLET
                                    )
                                    666 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.NOT_TRUSTED
                                    )
                                    617 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.WALLET_UPDATE_NEEDED
                                    )
                                    616 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.WALLET_UPDATE_NEEDED
                                    )
                                    426 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.MCARD_NOT_CONFIRMED
                                    )
                                    620 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.INVALIDATED
                                    )
                                    427 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.MCARD_OUTDATED
                                    )
                                    else -> failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                                }
                            }
                            "validationOccurred" -> {
                                UGAPLogger.info("HCE EV_VALIDATION notification")
                                ContextProvider.hceNotificationListener?.onValidation()
                            }
                            else -> UGAPLogger.info("Not the right OnHceClientListener, wait for API_SYNC")
                        }
                    }
        // The client takes the operation id first, then the application id, then the registration
        // id, which differs from this method's parameter order.
        try {
            UGAPLogger.info("HCE sync with appId: $applicationId , registrationId: $registrationId , operationId: $operationID")
                        hceClient.sync(operationID, applicationId, registrationId)
        } catch (t: Exception) {
            failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
        }

    }

    /**
     * get HCE card contents
     * @param success
     * @param failure
     */
    fun getHCECardContents(
        success: (CalypsoCardReader, Cause) -> Unit,
        failure: (Status, Cause) -> Unit
    ) {

                    // The request sent is getCardContents, but answers under "getBuffer" and
                    // "getCardContents" are mapped the same way, so either one completes the flow.
                    // "exceptionES" and "unregisterClient" end the flow with failure.
                    hceClient.OnHceClientListener { cause, response ->
                        UGAPLogger.info("HCE client method: $cause")
                        when (cause) {
                            "exceptionES" -> failure(Status.UNKNOWN, Cause.NO_CAUSE)
                            "mCardExpiringOccurred" -> {
                                UGAPLogger.info("HCE EV_EXPIRING notification")
                                ContextProvider.hceNotificationListener?.onExpiring()
                            }
                            "getBuffer" -> {
                                UGAPLogger.info("HCE getHCECardContents says : $cause and $response")
                                UGAPLogger.info("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")

                                when (response.code) {
                                    // On code 0 the card JSON is read from the description field,
                                    // not from the payload.
                                    0 -> {
                                        try {
                                                val responseDecodedToJson =
                                                    gson.fromJson(response.description, CalypsoCardReader::class.java)
                                                success(responseDecodedToJson, Cause.NO_CAUSE)
                                        } catch (t: JsonSyntaxException)
                                        {
                                            UGAPLogger.info("Something went wrong while parsing the buffer file : " + t.localizedMessage)
                                            failure(Status.UNKNOWN, Cause.NO_CAUSE)
                                        }



                                    }
                                    // On 620 the payload is Base64-decoded as UTF-8 and then
                                    // parsed. Parsed data goes to success with INVALIDATED; a null
                                    // parse result fails with NOT_INITIALIZED and INVALIDATED.
                                    620 -> {
                                        try {
                                            val encodedResponse = Base64.decode(response.payload, Base64.DEFAULT).toString(Charsets.UTF_8)
                                            UGAPLogger.info(encodedResponse)
                                            val responseDecodedToJson =
                                                gson.fromJson(encodedResponse, CalypsoCardReader::class.java)
                                            responseDecodedToJson?.let {
                                                success(it, Cause.INVALIDATED)
                                            } ?: run {
                                                failure(Status.NOT_INITIALIZED, Cause.INVALIDATED)
                                            }
                                        } catch (t: JsonSyntaxException) {
                                            UGAPLogger.info("Something went wrong while parsing the buffer file : " + t.localizedMessage)
                                            failure(Status.UNKNOWN, Cause.NO_CAUSE)
                                        }

                                    }
                                    602 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.ENDPOINT_DEACTIVATED
                                    )
                                    603 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.HCE_CARD_NOT_FOUND
                                    )
                                    614 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.NO_WALLET
                                    )
                                    666 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.NOT_TRUSTED
                                    )
                                    // 420 (revoked) and 421 (suspended) fail but keep
                                    // INITIALIZED_HCE as the status, unlike the other failures in
                                    // this mapping.
                                    420 -> failure(
                                        Status.INITIALIZED_HCE,
                                        Cause.HCE_REVOKED
                                    )
                                    421 -> failure(
                                        Status.INITIALIZED_HCE,
                                        Cause.HCE_SUSPENDED
                                    )
                                    else -> failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                                }
                            }
                            "getCardContents" -> {
                                UGAPLogger.info("HCE getHCECardContents says : $cause and $response")
                                UGAPLogger.info("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")

                                when (response.code) {
                                    0 -> {
                                        try {
                                            // This branch maps exactly as the getBuffer branch
                                            // above does, so a change to either mapping needs the
                                            // same change in the other to keep both answers
                                            // consistent.
                                            val responseDecodedToJson =
                                                gson.fromJson(response.description, CalypsoCardReader::class.java)
                                            success(responseDecodedToJson, Cause.NO_CAUSE)
                                        } catch (t: JsonSyntaxException)
                                        {
                                            UGAPLogger.info("Something went wrong while parsing the buffer file : " + t.localizedMessage)
                                            failure(Status.UNKNOWN, Cause.NO_CAUSE)
                                        }



                                    }
                                    620 -> {
                                        try {
                                            val encodedResponse = Base64.decode(response.payload, Base64.DEFAULT).toString(Charsets.UTF_8)
                                            UGAPLogger.info(encodedResponse)
                                            val responseDecodedToJson =
                                                gson.fromJson(encodedResponse, CalypsoCardReader::class.java)
                                            responseDecodedToJson?.let {
                                                success(it, Cause.INVALIDATED)
                                            } ?: run {
                                                failure(Status.NOT_INITIALIZED, Cause.INVALIDATED)
                                            }
                                        } catch (t: JsonSyntaxException) {
                                            UGAPLogger.info("Something went wrong while parsing the buffer file : " + t.localizedMessage)
                                            failure(Status.UNKNOWN, Cause.NO_CAUSE)
                                        }

                                    }
                                    602 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.ENDPOINT_DEACTIVATED
                                    )
                                    603 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.HCE_CARD_NOT_FOUND
                                    )
                                    614 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.NO_WALLET
                                    )
                                    666 -> failure(
                                        Status.NOT_INITIALIZED,
                                        Cause.NOT_TRUSTED
                                    )
                                    420 -> failure(
                                        Status.INITIALIZED_HCE,
                                        Cause.HCE_REVOKED
                                    )
                                    421 -> failure(
                                        Status.INITIALIZED_HCE,
                                        Cause.HCE_SUSPENDED
                                    )
                                    else -> failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                                }
                            }
                            "validationOccurred" -> {
                                UGAPLogger.info("HCE EV_VALIDATION notification")
                                ContextProvider.hceNotificationListener?.onValidation()
                            }
                            "unregisterClient" -> failure(Status.NOT_INITIALIZED, Cause.NO_WALLET)
                            else -> UGAPLogger.info("Not the right OnHceClientListener, wait for API_GETBUFFER")
                        }
                    }


        // Only exceptions thrown while sending are reported here; every answer goes through the
        // listener above.
        try{
                    hceClient.getCardContents(applicationId)
        } catch (Ex: Exception)
        {
            failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
        }

    }

    /**
     * Set card validation mode
     * @param validationModeEnabled
     * @param success
     * @param failure
     */


    fun setValidationMode(
        validationModeEnabled: Boolean,
        success: (Status) -> Unit,
        failure: (Status, Cause) -> Unit
    ) {

                    // Connects, then installs the listener and asks the client to turn validation
                    // mode on or off. If the connection reports registerClient, the listener below
                    // only logs it. Code 0 gives STATUS_OK, and every failure uses NOT_ELIGIBLE.
                    hceClient.Connect()
                    hceClient.OnHceClientListener { cause, response ->
                        when (cause) {
                            "validationMode" -> {
                                UGAPLogger.info("HCE setValidationMode says : $cause and $response")
                                UGAPLogger.info("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")
                                when (response.code) {
                                    0 -> success(Status.STATUS_OK)
                                    606 -> failure(
                                        Status.NOT_ELIGIBLE,
                                        Cause.ENDPOINT_NOT_PRESENT
                                    )
                                    603 -> failure(
                                        Status.NOT_ELIGIBLE,
                                        Cause.HCE_CARD_NOT_FOUND
                                    )
                                    614 -> failure(
                                        Status.NOT_ELIGIBLE,
                                        Cause.NO_WALLET
                                    )
                                    666 -> failure(
                                        Status.NOT_ELIGIBLE,
                                        Cause.NOT_TRUSTED
                                    )
                                    615   -> failure(Status.NOT_ELIGIBLE,Cause.WALLET_SERVICE_NOT_CONNECTED)
                                    616 -> failure(Status.NOT_ELIGIBLE, Cause.WALLET_UPDATE_NEEDED)
                                    617 -> failure(Status.NOT_ELIGIBLE,Cause.WALLET_UPDATE_NEEDED)
                                    else -> failure(Status.NOT_ELIGIBLE, Cause.NO_CAUSE)
                                }
                            }
                            "validationOccurred" -> {
                                UGAPLogger.info("HCE EV_VALIDATION notification")
                                ContextProvider.hceNotificationListener?.onValidation()
                            }
                            "mCardExpiringOccurred" -> {
                                UGAPLogger.info("HCE EV_EXPIRING notification")
                                ContextProvider.hceNotificationListener?.onExpiring()
                            }
                            else -> UGAPLogger.info("Not the right OnHceClientListener, wait for API_SETVALIDATIONMODE")
                        }
                    }

        try {
                    hceClient.enableValidationMode(applicationId, validationModeEnabled)
        } catch (t: Exception) {
            failure(Status.NOT_ELIGIBLE, Cause.NO_CAUSE)
        }

    }

    /**
     * get payload
     * @param currentStatus
     * @param sdkResponse
     * @return StatusAndCause
     */
    fun payloadResponse(currentStatus: Status, sdkResponse: Any): StatusAndCause {
        // Only an SdkStatus input is examined; anything else returns NO_CAUSE. Every return passes
        // currentStatus through unchanged, so only the cause varies.
        if (sdkResponse is SdkStatus) {
            // device, walletStatus and getmCardStatus() must be non-null here, or !! throws
            // NullPointerException. When all three hold their OK or ACTIVE values, there is no
            // cause.
            if (sdkResponse.device!!.equals(SdkStatus.DeviceStatus.OK) &&
                sdkResponse.walletStatus!!.equals(SdkStatus.WalletStatus.OK) &&
                sdkResponse.getmCardStatus()!!.equals(SdkStatus.MCardStatus.ACTIVE)
            ) {
                return StatusAndCause(currentStatus, Cause.NO_CAUSE)
            }
            // Checks run in the order device, server, wallet, card, and the first match decides.
            // Example: device OK, server NOT_AVAILABLE and card EXPIRED give
            // BACKEND_SERVICE_UNAVAILABLE, because the server check comes before the card check.
            return when {
                sdkResponse.device == SdkStatus.DeviceStatus.NOT_TRUSTED || sdkResponse.device == SdkStatus.DeviceStatus.SYNC_NEEDED -> when (sdkResponse.device) {
                    SdkStatus.DeviceStatus.NOT_TRUSTED -> {
                        StatusAndCause(currentStatus, Cause.NOT_TRUSTED)
                    }
                    // Device SYNC_NEEDED is reported here as WALLET_UPDATE_NEEDED, whereas
                    // checkEligibility reports it as SYNC_NEEDED.
                    SdkStatus.DeviceStatus.SYNC_NEEDED -> {
                        StatusAndCause(currentStatus, Cause.WALLET_UPDATE_NEEDED)
                    }
                    else -> {
                        StatusAndCause(currentStatus, Cause.NO_CAUSE)
                    }
                }
                // server is compared without !!, so a null server state simply falls through to
                // the wallet check.
                sdkResponse.server == SdkStatus.ServerStatus.NOT_AUTHORIZED || sdkResponse.server == SdkStatus.ServerStatus.NOT_AVAILABLE -> when (sdkResponse.server) {
                    SdkStatus.ServerStatus.NOT_AUTHORIZED -> {
                        StatusAndCause(currentStatus, Cause.NOT_AUTHORIZED)
                    }
                    SdkStatus.ServerStatus.NOT_AVAILABLE -> {
                        StatusAndCause(currentStatus, Cause.BACKEND_SERVICE_UNAVAILABLE)
                    }
                    else -> {
                        StatusAndCause(currentStatus, Cause.NO_CAUSE)
                    }
                }
                sdkResponse.walletStatus == SdkStatus.WalletStatus.WALLET_UPDATE_NEEDED -> {
                    if (sdkResponse.walletStatus == SdkStatus.WalletStatus.WALLET_UPDATE_NEEDED) {
                        StatusAndCause(currentStatus, Cause.WALLET_UPDATE_NEEDED)
                    } else {
                        StatusAndCause(currentStatus, Cause.NO_CAUSE)
                    }
                }
                // The listed card states map to their own causes. Any other combination ends in
                // the final else with NO_CAUSE. Example: device OK, wallet OK, a server state
                // other than NOT_AUTHORIZED or NOT_AVAILABLE and a card NOT_INITIALIZED.
                sdkResponse.getmCardStatus() in listOf(SdkStatus.MCardStatus.EXPIRED, SdkStatus.MCardStatus.SUSPENDED, SdkStatus.MCardStatus.NOT_PRESENT, SdkStatus.MCardStatus.REVOKED) -> when (sdkResponse.getmCardStatus()) {
                    SdkStatus.MCardStatus.EXPIRED -> {
                        StatusAndCause(currentStatus, Cause.HCE_EXPIRED)
                    }
                    SdkStatus.MCardStatus.SUSPENDED -> {
                        StatusAndCause(currentStatus, Cause.HCE_SUSPENDED)
                    }
                    SdkStatus.MCardStatus.NOT_PRESENT -> {
                        StatusAndCause(currentStatus, Cause.HCE_CARD_NOT_FOUND)
                    }
                    SdkStatus.MCardStatus.REVOKED -> {
                        StatusAndCause(currentStatus, Cause.HCE_REVOKED)
                    }
                    else -> {
                        StatusAndCause(currentStatus, Cause.NO_CAUSE)
                    }
                }
                else -> {
                    StatusAndCause(currentStatus, Cause.NO_CAUSE)
                }
            }
        }
        // Reached only when sdkResponse is not an SdkStatus.
        return StatusAndCause(currentStatus, Cause.NO_CAUSE)
    }

    /**
     * Delete card
     * @param registrationId
     * @param status
     * @param success
     * @param failure
     */
    fun deleteMcard(
        registrationId: String,
        status: Cause,
        success: (Status) -> Unit,
        failure: (Status, Cause) -> Unit
    ) {
                    // Teardown runs in two steps: deactivateMcard, then, on code 0,
                    // deactivateEndpoint. Only a 0 from the endpoint step clears the stored
                    // CALYPSO_ID and reports success with NOT_INITIALIZED. A non-zero code at
                    // either step fails with NO_CAUSE.
                    hceClient.OnHceClientListener { cause, response ->
                        when (cause) {
                            "mCardExpiringOccurred" -> {
                                UGAPLogger.info("HCE EV_EXPIRING notification")
                                ContextProvider.hceNotificationListener?.onExpiring()
                            }
                            "deactivateEndpoint" -> {
                                UGAPLogger.info("HCE deactivateEndpoint with $applicationId , $registrationId, says: $cause and $response")
                                UGAPLogger.info("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")
                                if (response.code == 0) {
                                    DbManager.storeValue(
                                        SourceType.HCE.name,
                                        DbKey.CALYPSO_ID.name,
                                        ""
                                    )
                                    success(Status.NOT_INITIALIZED)
                                } else {
                                    failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                                }
                            }
                            "deactivateMcard" -> {
                                UGAPLogger.info("HCE deactivateMcard with $applicationId , $registrationId, says: $cause and $response")
                                UGAPLogger.info("HCE SDKResponse code : ${response.code} desc: ${response.description} payload: ${response.payload}")
                                if (response.code == 0) {
                                    hceClient.deactivateEndpoint(applicationId, registrationId)
                                } else {
                                    failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                                }

                            }
                            "validationOccurred" -> {
                                UGAPLogger.info("HCE EV_VALIDATION notification")
                                ContextProvider.hceNotificationListener?.onValidation()
                            }
                            else -> UGAPLogger.info("Not the right OnHceClientListener, wait for API_DEACTIVATE_MCARD")
                        }
                    }

        try {
                        UGAPLogger.info("HCE deactivateMcard started")
                        // A revoked card skips card deactivation and goes straight to the endpoint
                        // step, so the listener only ever sees a deactivateEndpoint answer in that
                        // case.
                        if (status == Cause.HCE_REVOKED) {
                            hceClient.deactivateEndpoint(applicationId, registrationId)
                        } else {
                            hceClient.deactivateMcard(applicationId, registrationId)
                        }
        } catch (t: Exception) {
            failure(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
        }

    }

    /**
     * Maps a card status answer to a StatusAndCause by the payload's status string. NOT_PRESENT is
     * reported as Status.HCE_CARD_NOT_FOUND, not as a cause, and an unknown string gives UNKNOWN;
     * isError then picks the callback. A null or empty payload calls neither callback. Note that
     * failure comes before success in the parameter list.
     */
    private fun handleHceResponse(
        sdkResponse: SdkResponse,
        failure: (statusAndCause: StatusAndCause) -> Unit,
        success: (statusAndCause: StatusAndCause) -> Unit
    ) {
        val createMCardResponse = gson.fromJson(sdkResponse.payload, HCEGetMCardStatusResponse::class.java)

        if (createMCardResponse != null) {
            val statusAndCause = when (createMCardResponse.status) {
                SdkStatus.MCardStatus.EXPIRED.toString() -> StatusAndCause(
                    Status.INITIALIZED_HCE,
                    Cause.HCE_EXPIRED
                )
                SdkStatus.MCardStatus.SUSPENDED.toString() -> StatusAndCause(
                    Status.INITIALIZED_HCE,
                    Cause.HCE_SUSPENDED
                )
                SdkStatus.MCardStatus.NOT_PRESENT.toString() -> StatusAndCause(
                    Status.HCE_CARD_NOT_FOUND,
                    Cause.NO_CAUSE
                )
                SdkStatus.MCardStatus.REVOKED.toString() -> StatusAndCause(
                    Status.INITIALIZED_HCE,
                    Cause.HCE_REVOKED
                )
                SdkStatus.MCardStatus.ACTIVE.toString() -> StatusAndCause(
                    Status.INITIALIZED_HCE,
                    Cause.NO_CAUSE
                )
                else -> StatusAndCause(Status.UNKNOWN, Cause.NO_CAUSE)
            }
            if (statusAndCause.status.isError) {
                failure(statusAndCause)
            } else {
                success(statusAndCause)
            }
        }
    }
}
