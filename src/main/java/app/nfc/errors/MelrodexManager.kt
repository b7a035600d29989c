/*
 * Wraps a WayTapManager to answer eligibility, installation, SE-type, APDU, deletion and
 * default-instance requests for SIM and ESE secure elements, and stores the derived card states in
 * PreferenceStore. Most requests go through retrieveInstances. It either asks the manager for
 * service instances through InstancesCallback or replays a cached outcome, then calls one of four
 * outcome lambdas that each request supplies. The shared state is that cache: serviceInstances,
 * lastError and the dateCache timestamp, written by InstancesCallback and read by later calls
 * within the window. The agent handlers and getInfo read from the WayTapManager, which
 * retrieveInstances or fetchMelrodexAgentVersion creates on demand.
 */
package app.nfc.errors

import app.nfc.errors.MelrodexErrorMapper.mapToCause
import app.nfc.errors.MelrodexErrorMapper.mapToStatus
import app.prefs.PreferenceStore
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.state4.AppState
import codec.hexToBytes
import com.cysafen.sdk.ugap.common.entrypoint.AomDataTechnology
import com.cysafen.sdk.ugap.common.entrypoint.CardStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException
import com.cysafen.sdk.ugap.get.aom.data.model.Version
import com.melrodex.nfcagent.ActiveServiceEntity
import com.melrodex.nfcagent.Apdu
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.ServiceManagerCallback
import com.melrodex.nfclib.WayTapManager
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.EligibilityCode.ELIGIBLE_BUT_AGENT_OUTDATED
import com.melrodex.nfclib.response.EligibilityCode.ELIGIBLE_ON_SIM_BUT_AGENT_MISSING
import com.melrodex.nfclib.response.EligibilityCode.ELIGIBLE_ON_SIM_MAYBE_BUT_AGENT_MISSING
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import com.melrodex.nfclib.response.MelrodexError
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.common.events.EventType
import java.util.Calendar
import java.util.Date
import model.SEType
import sdk.startup.NetworkCheck

object MelrodexManager {

    /**
     * Last error reported by InstancesCallback, or null after a successful retrieval.
     * retrieveInstances clears it before each fresh retrieval and, while the cache is fresh,
     * replays it to a lambda chosen by its value.
     */
    private var lastError: MelrodexError? = null
    /**
     * Created on demand and then kept. retrieveInstances creates it only when it is null, while
     * fetchMelrodexAgentVersion always replaces it. The agent-missing handlers read
     * reasonForRequiringMelrodexAgent from it after a retrieval.
     */
    private var wayTapManager: WayTapManager? = null

    /**
     * Starts as an empty list rather than null, so the both-null test in retrieveInstances does
     * not force a retrieval. If dateCache is still inside its window, the cache path then reports
     * zero instances as (null, DELETED).
     */
    private var serviceInstances: List<MelrodexServiceInstance>? = ArrayList()


    /**
     * Converted by hexToBytes once, when the object is first initialized.
     */
    val melrodexAid: ByteArray = "A0000004040125090101".hexToBytes()



    /**
     * Invokes the block synchronously and returns true in every case; fetchInfo discards that
     * result.
     */
    fun runCallback(callback: () -> Unit): Boolean {
        callback()
        return true
    }

    /**
     * false until a WayTapManager has been created by retrieveInstances or
     * fetchMelrodexAgentVersion.
     */
    fun isAgentAvailable(): Boolean {
        return wayTapManager?.isAgentAvailable ?: false
    }

    /**
     * SERVICE_NFC_ID is read before any retrieval, so a missing configuration fails with
     * CONFIGURATION_ERROR. The value is also stored in MelrodexManager2.serviceNfcId, which getInfo
     * and fetchMelrodexAgentVersion use.
     */
    fun checkEligibility(
        sourceType: SourceType,
        success: (CardStatus, List<MelrodexServiceInstance>?) -> Unit,
        failure: (eligibility: CardStatus, cause: EntryPointCallback) -> Unit
    ):Unit {
        try {
            MelrodexManager2.serviceNfcId = Config.getInteger(Config.ConfigName.SERVICE_NFC_ID)
            EventReporter.logMessage("in checkEligibility With Melrodex - SERVICE_NFC_ID = " + MelrodexManager2.serviceNfcId)
            // The status argument is ignored because eligibility follows from the list alone.
            // retrieveInstances passes null rather than an empty list when there are no instances.
            retrieveInstances(
                onSuccess = { it, _ -> onCheckEligibilityInstances(success, failure, it) },
                onServiceInstallable = { onCheckEligibilityNoInstances(success) },
                onAgentMissing = { onEligibilityAgentMissing(sourceType, failure, it) },
                onError = { onEligibilityError(failure, it) }
            )
        } catch (e: MissingConfigurationFieldException) {
            failure(CardStatus.NOT_ELIGIBLE, EntryPointCallback.CONFIGURATION_ERROR)
        }
    }

    /**
     * Writes per-SE eligibility for the instances found. With more than one instance, the size
     * test inside the loop stores ELIGIBLE and INITIALIZED_MULTI_INSTANCES for both SIM and ESE on
     * every iteration. With exactly one, its SE type becomes ELIGIBLE and the other NOT_ELIGIBLE,
     * and installation status is left as it was. A null list, which is how a zero-instance
     * retrieval arrives, reports NOT_ELIGIBLE with INCOMPATIBLE_SE.
     */
    private fun onCheckEligibilityInstances(
        onSuccess: (CardStatus, List<MelrodexServiceInstance>?) -> Unit,
        onError: (eligibility: CardStatus, cause: EntryPointCallback) -> Unit,
        instances: List<MelrodexServiceInstance>?
    ) {
        // Sent before the null check, so the event fires for null lists too.
        EventReporter.sendEvent(EventType.MELRODEX_CHECK_ELI)
        if (instances != null) {
            instances.forEach {
                if (instances.size > 1) {
                    PreferenceStore.storeValueInDb(
                        "SIM",
                        "CARD_STATUS_ELIGIBLITY",
                        CardStatus.ELIGIBLE
                    )
                    PreferenceStore.storeValueInDb(
                        "SIM",
                        "CARD_STATUS_INSTALLATION",
                        CardStatus.INITIALIZED_MULTI_INSTANCES
                    )

                    PreferenceStore.storeValueInDb(
                        "ESE",
                        "CARD_STATUS_ELIGIBLITY",
                        CardStatus.ELIGIBLE
                    )
                    PreferenceStore.storeValueInDb(
                        "ESE",
                        "CARD_STATUS_INSTALLATION",
                        CardStatus.INITIALIZED_MULTI_INSTANCES
                    )
                } else {
                    // Only SIM and ESE write preferences; an instance of any other type still
                    // leads to ELIGIBLE below.
                    when (it.se.type) {
                        SeType.SIM -> {
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                CardStatus.ELIGIBLE
                            )
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_ELIGIBLITY",
                                CardStatus.NOT_ELIGIBLE
                            )
                        }

                        SeType.ESE -> {
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_ELIGIBLITY",
                                CardStatus.ELIGIBLE
                            )
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                CardStatus.NOT_ELIGIBLE
                            )
                        }

                        else -> {}
                    }
                }
            }
            onSuccess(CardStatus.ELIGIBLE, instances)
        } else {
            onError(CardStatus.NOT_ELIGIBLE, EntryPointCallback.INCOMPATIBLE_SE)
        }
    }

    /**
     * Reached when the service is reported as installable, either live or replayed from lastError.
     * No instance exists yet, which still counts as eligible, so the list passed on is null.
     */
    private fun onCheckEligibilityNoInstances(onSuccess: (CardStatus, List<MelrodexServiceInstance>?) -> Unit) {
        onSuccess(CardStatus.ELIGIBLE, null)
    }

    /**
     * Chooses the cause from the manager's reasonForRequiringMelrodexAgent, not from error.
     * Example: reason ELIGIBLE_ON_SIM_BUT_AGENT_MISSING with sourceType ESE stores ESE
     * installation NOT_INITIALIZED, eligibility NOT_ELIGIBLE and cause INCOMPATIBLE_SE, then
     * reports INCOMPATIBLE_SE. With sourceType SIM, only the ESE installation is written and
     * NFC_AGENT_NOT_INSTALLED is reported.
     */
    private fun onEligibilityAgentMissing(
        sourceType: SourceType,
        onError: (eligibility: CardStatus, cause: EntryPointCallback) -> Unit,
        error: MelrodexError
    ): Unit {
        // A null manager yields null here, which takes the else branch below.
        val reasonForRequiringMelrodexAgent = wayTapManager?.reasonForRequiringMelrodexAgent
        EventReporter.logMessage("melrodex reasonForRequiringMelrodexAgent : {$reasonForRequiringMelrodexAgent}")
        if(reasonForRequiringMelrodexAgent == ELIGIBLE_ON_SIM_MAYBE_BUT_AGENT_MISSING ||
            reasonForRequiringMelrodexAgent == ELIGIBLE_ON_SIM_BUT_AGENT_MISSING){
            PreferenceStore.storeValueInDb(
                "ESE",
                "CARD_STATUS_INSTALLATION",
                CardStatus.NOT_INITIALIZED
            )
            if (sourceType == SourceType.SIM) {
                onError(CardStatus.NOT_ELIGIBLE, EntryPointCallback.NFC_AGENT_NOT_INSTALLED)
            } else {
                PreferenceStore.storeValueInDb(
                    "ESE",
                    "CARD_STATUS_ELIGIBLITY",
                    CardStatus.NOT_ELIGIBLE
                )
                PreferenceStore.storeValueInDb(
                    "ESE",
                    "CARD_STATUS_CAUSE",
                    EntryPointCallback.INCOMPATIBLE_SE
                )
                onError(CardStatus.NOT_ELIGIBLE, EntryPointCallback.INCOMPATIBLE_SE)
            }
        } else {
            // Any other reason, including null, marks ESE as not eligible. Only
            // ELIGIBLE_BUT_AGENT_OUTDATED maps to NFC_AGENT_BAD_VERSION; everything else maps to
            // NFC_AGENT_NOT_INSTALLED.
            PreferenceStore.storeValueInDb(
                "ESE",
                "CARD_STATUS_ELIGIBLITY",
                CardStatus.NOT_ELIGIBLE
            )
            if (reasonForRequiringMelrodexAgent == ELIGIBLE_BUT_AGENT_OUTDATED)
                onError(CardStatus.NOT_ELIGIBLE, EntryPointCallback.NFC_AGENT_BAD_VERSION)
            else
                onError(CardStatus.NOT_ELIGIBLE, EntryPointCallback.NFC_AGENT_NOT_INSTALLED)
        }
    }

    /**
     * Every error routed through onError, live or cached, ends as NOT_ELIGIBLE with the cause that
     * mapToCause returns when passed UNKNOWN. No preference is written.
     */
    private fun onEligibilityError(
        onError: (eligibility: CardStatus, cause: EntryPointCallback) -> Unit,
        error: MelrodexError
    ) {
        onError(CardStatus.NOT_ELIGIBLE, error.mapToCause(EntryPointCallback.UNKNOWN))
    }


    /**
     * Unlike checkEligibility, this does not read SERVICE_NFC_ID first. A missing value only
     * surfaces when retrieveInstances has to create the manager, and then it arrives as
     * SERVER_ERROR through onInstallationError.
     */
    fun checkInstallationOk(
        sourceType: SourceType,
        result: (Boolean, List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus?, cause: EntryPointCallback) -> Unit
    ) {
        EventReporter.logMessage("in checkInstallationOk")
        retrieveInstances(
            onSuccess = { list, status -> onInstallationInstances(result, list, status) },
            onServiceInstallable = { onInstallationNoInstances(result) },
            onAgentMissing = { onInstallationAgentMissing(sourceType, result, it) },
            onError = { onInstallationError(sourceType, result, it) }
        )
    }

    /**
     * Makes the same per-SE eligibility writes as onCheckEligibilityInstances. It also stores an
     * installation status for a lone instance whose own status is ACTIVE: INITIALIZED_UICC for
     * SIM, INITIALIZED_ESE for ESE. The boolean is true only for a non-empty list. A zero-instance
     * retrieval arrives as null with DELETED and yields false with that status.
     */
    private fun onInstallationInstances(
        result: (Boolean, List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus?, cause: EntryPointCallback) -> Unit,
        list: List<MelrodexServiceInstance>?,
        status: ServiceNfcInstanceStatus
    ) {
        if (list != null && list.isNotEmpty()) {
            list.forEach {
                if (list.size > 1) {
                    PreferenceStore.storeValueInDb(
                        "SIM",
                        "CARD_STATUS_ELIGIBLITY",
                        CardStatus.ELIGIBLE
                    )
                    PreferenceStore.storeValueInDb(
                        "SIM",
                        "CARD_STATUS_INSTALLATION",
                        CardStatus.INITIALIZED_MULTI_INSTANCES
                    )

                    PreferenceStore.storeValueInDb(
                        "ESE",
                        "CARD_STATUS_ELIGIBLITY",
                        CardStatus.ELIGIBLE
                    )
                    PreferenceStore.storeValueInDb(
                        "ESE",
                        "CARD_STATUS_INSTALLATION",
                        CardStatus.INITIALIZED_MULTI_INSTANCES
                    )

                } else {
                    when (it.se.type) {
                        SeType.SIM -> {
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                CardStatus.ELIGIBLE
                            )
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_ELIGIBLITY",
                                CardStatus.NOT_ELIGIBLE
                            )

                            // This is the instance's own status, not the aggregate status
                            // parameter; retrieveInstances sets the aggregate to ACTIVE for any
                            // single instance.
                            if (it.status == ServiceNfcInstanceStatus.ACTIVE) {
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_INSTALLATION",
                                    CardStatus.INITIALIZED_UICC
                                )
                            }
                        }

                        SeType.ESE -> {
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_ELIGIBLITY",
                                CardStatus.ELIGIBLE
                            )
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                CardStatus.NOT_ELIGIBLE
                            )


                            if (it.status == ServiceNfcInstanceStatus.ACTIVE) {
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_INSTALLATION",
                                    CardStatus.INITIALIZED_ESE
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
            result(true, list, status, EntryPointCallback.NO_CAUSE)
        } else {
            result(false, null, status, EntryPointCallback.NO_CAUSE)
        }
    }

    /**
     * An installable service is reported as not installed with a null status, unlike the DELETED
     * status that a zero-instance retrieval carries.
     */
    private fun onInstallationNoInstances(
        result: (Boolean, List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus?, cause: EntryPointCallback) -> Unit
    ): Unit {
        result(false, null, null, EntryPointCallback.NO_CAUSE)
    }

    /**
     * Uses the same decision table and preference writes as onEligibilityAgentMissing. It reports
     * through result with false, a null list and a null status instead of a CardStatus.
     */
    private fun onInstallationAgentMissing(
        sourceType: SourceType,
        result: (Boolean, List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus?, cause: EntryPointCallback) -> Unit,
        error: MelrodexError
    ) {
        val reasonForRequiringMelrodexAgent = wayTapManager?.reasonForRequiringMelrodexAgent
        EventReporter.logMessage("melrodex reasonForRequiringMelrodexAgent : {$reasonForRequiringMelrodexAgent}")
        if(reasonForRequiringMelrodexAgent == ELIGIBLE_ON_SIM_MAYBE_BUT_AGENT_MISSING ||
            reasonForRequiringMelrodexAgent == ELIGIBLE_ON_SIM_BUT_AGENT_MISSING){
            PreferenceStore.storeValueInDb(
                "ESE",
                "CARD_STATUS_INSTALLATION",
                CardStatus.NOT_INITIALIZED
            )
            if (sourceType == SourceType.SIM) {
                result(false, null, null, EntryPointCallback.NFC_AGENT_NOT_INSTALLED)
            } else {
                PreferenceStore.storeValueInDb(
                    "ESE",
                    "CARD_STATUS_ELIGIBLITY",
                    CardStatus.NOT_ELIGIBLE
                )
                PreferenceStore.storeValueInDb(
                    "ESE",
                    "CARD_STATUS_CAUSE",
                    EntryPointCallback.INCOMPATIBLE_SE
                )
                result(false, null, null, EntryPointCallback.INCOMPATIBLE_SE)
            }
        } else {
            PreferenceStore.storeValueInDb(
                "ESE",
                "CARD_STATUS_ELIGIBLITY",
                CardStatus.NOT_ELIGIBLE
            )
            if (reasonForRequiringMelrodexAgent == ELIGIBLE_BUT_AGENT_OUTDATED)
                result(false, null, null, EntryPointCallback.NFC_AGENT_BAD_VERSION)
            else
                result(false, null, null, EntryPointCallback.NFC_AGENT_NOT_INSTALLED)
        }
    }

    /**
     * NFC_AGENT_NOT_INSTALLED repeats the SIM-reason branch of the agent-missing handler, except
     * that the ESE installation is written through mapToStatus. With any other reason it only
     * reports NFC_AGENT_NOT_INSTALLED, with no ESE eligibility write and no outdated-agent check.
     * MISSING_PERMISSION writes to the store named by sourceType. Any other error writes nothing.
     */
    private fun onInstallationError(
        sourceType: SourceType,
        result: (Boolean, List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus?, cause: EntryPointCallback) -> Unit,
        error: MelrodexError
    ) {
        // Only a live retrieval can deliver this value here, because a cached
        // NFC_AGENT_NOT_INSTALLED is replayed through onAgentMissing instead.
        if (error == MelrodexError.NFC_AGENT_NOT_INSTALLED) {
            EventReporter.logMessage("checkInstallationOk finished with false, GetNfcInstanceStatus error, status : {${error}.name}")
            val reasonForRequiringMelrodexAgent =
                wayTapManager?.reasonForRequiringMelrodexAgent
            EventReporter.logMessage("melrodex reasonForRequiringMelrodexAgent : {$reasonForRequiringMelrodexAgent}")
            if(reasonForRequiringMelrodexAgent == ELIGIBLE_ON_SIM_MAYBE_BUT_AGENT_MISSING ||
                reasonForRequiringMelrodexAgent == ELIGIBLE_ON_SIM_BUT_AGENT_MISSING){
                PreferenceStore.storeValueInDb(
                    "ESE",
                    "CARD_STATUS_INSTALLATION",
                    error.mapToStatus(CardStatus.NOT_INITIALIZED)
                )
                if (sourceType == SourceType.SIM) {
                    result(false, null, null, EntryPointCallback.NFC_AGENT_NOT_INSTALLED)
                } else {
                    PreferenceStore.storeValueInDb(
                        "ESE",
                        "CARD_STATUS_ELIGIBLITY",
                        CardStatus.NOT_ELIGIBLE
                    )
                    PreferenceStore.storeValueInDb(
                        "ESE",
                        "CARD_STATUS_CAUSE",
                        EntryPointCallback.INCOMPATIBLE_SE
                    )
                    result(false, null, null, EntryPointCallback.INCOMPATIBLE_SE)
                }
            } else {
                result(false, null, null, EntryPointCallback.NFC_AGENT_NOT_INSTALLED)
            }
        } else if (error == MelrodexError.MISSING_PERMISSION) {
            // Example: a SIM source stores the SIM installation and cause mapped from
            // MISSING_PERMISSION and reports MISSING_PERMISSION. An ESE source stores
            // INCOMPATIBLE_SE as the ESE cause and reports INCOMPATIBLE_SE.
            if (sourceType == SourceType.SIM) {
                PreferenceStore.storeValueInDb(
                    "SIM",
                    "CARD_STATUS_INSTALLATION",
                    error.mapToStatus(CardStatus.NOT_INITIALIZED)
                )
                PreferenceStore.storeValueInDb(
                    "SIM",
                    "CARD_STATUS_CAUSE",
                    error.mapToCause(EntryPointCallback.NO_CAUSE)
                )
                result(false, null, null, EntryPointCallback.MISSING_PERMISSION)
            } else {
                PreferenceStore.storeValueInDb(
                    "ESE",
                    "CARD_STATUS_INSTALLATION",
                    error.mapToStatus(CardStatus.NOT_INITIALIZED)
                )
                PreferenceStore.storeValueInDb(
                    "ESE",
                    "CARD_STATUS_CAUSE",
                    EntryPointCallback.INCOMPATIBLE_SE
                )
                result(false, null, null, EntryPointCallback.INCOMPATIBLE_SE)
            }

        } else {
            result(false, null, null, error.mapToCause(EntryPointCallback.NO_CAUSE))
        }
    }


    /**
     * Declares a service as active on the first retrieved instance through declareActive, which
     * reports to callback. failure runs only for an installable service (with ELIGIBLE) or for an
     * error. A missing agent or a zero-instance retrieval calls neither callback nor failure.
     */
    fun declareActiveService(
        sn: String,
        price: Double,
        currency: String,
        startDate: Date?,
        endDate: Date?,
        persoProfile: String,
        category: String,
        seId: String,
        callback: Callback<Any>,
        failure: (cause: CardStatus) -> Unit
    ) {
        EventReporter.logMessage("==== declareActiveService start")
        retrieveInstances(
            onSuccess = {list, status -> onDeclareInstances(sn, price, currency, startDate, endDate, persoProfile, category, seId, callback, list, status)},
            onServiceInstallable = { onDeclareNoInstances(failure) },
            onAgentMissing = { ignoreAgentMissing(it) },
            onError = { onDeclareError(failure, it) }
        )
    }

    /**
     * Copies each argument into an ActiveServiceEntity and hands it to the first instance in the
     * list, whatever its SE type. seId is only stored on the entity and does not select the
     * instance, and status is not consulted.
     */
    private fun onDeclareInstances(
        sn: String,
        price: Double,
        currency: String,
        startDate: Date?,
        endDate: Date?,
        persoProfile: String,
        category: String,
        seId: String,
        callback: Callback<Any>,
        list: List<MelrodexServiceInstance>?,
        status: ServiceNfcInstanceStatus
    ) {
        if (list != null && list.isNotEmpty()) {
            EventReporter.logMessage("==== declareActiveService unitTicketEntity creation ")
            val unitTicketEntity = ActiveServiceEntity()
            unitTicketEntity.setSn(sn)
            unitTicketEntity.setPrice(price)
            unitTicketEntity.setCurrency(currency)
            unitTicketEntity.setStartDate(startDate)
            unitTicketEntity.setEndDate(endDate)
            unitTicketEntity.setPersoProfile(persoProfile)
            unitTicketEntity.setCategory(category)
            unitTicketEntity.setSeId(seId)
            EventReporter.logMessage("==== declareActiveService unitTicketEntity created ")
            list.first().declareActive(callback, unitTicketEntity)
        }
    }

    /**
     * The parameter named cause receives ELIGIBLE here. This tells the caller the service can be
     * installed but has no instance yet.
     */
    private fun onDeclareNoInstances(onError: (cause: CardStatus) -> Unit) {
        onError(CardStatus.ELIGIBLE)
    }

    private fun ignoreAgentMissing(error: MelrodexError) {
    }

    /**
     * The error becomes a CardStatus through mapToStatus, which is passed NOT_INITIALIZED.
     */
    private fun onDeclareError(onError: (cause: CardStatus) -> Unit, error: MelrodexError) {
        EventReporter.logMessage("==== declareActiveService onMelrodexError $error")
        onError(error.mapToStatus(CardStatus.NOT_INITIALIZED))
    }

    /**
     * Deletes ESE instances along with their package. onSuccess and onFailure are reached only
     * from a successful retrieval with at least one instance, or from an error. An installable
     * service, a missing agent or a zero-instance retrieval (a null list) calls neither.
     */
    fun deleteInstanceWithPackage(
        onSuccess: () -> Unit,
        onFailure: (error: MelrodexError) -> Unit
    ) {
        EventReporter.logMessage("deleteInstanceWithPackage start")
        retrieveInstances(
            onSuccess = { instances, status -> onDeleteInstances(onSuccess, onFailure, instances, status) },
            onServiceInstallable = { onDeleteServiceInstallable() },
            onAgentMissing = { ignoreDeleteAgentMissing(it) },
            onError = { onDeleteError(onFailure, it) }
        )


    }

    private fun onDeleteInstances(
        onSuccess: () -> Unit,
        onFailure: (error: MelrodexError) -> Unit,
        instances: List<MelrodexServiceInstance>?,
        status: ServiceNfcInstanceStatus
    ) {
        if (instances != null) {
            // One callback serves every ESE deletion: onSuccess runs once all are deleted (at once
            // when there are none), onFailure on the first failure only.
            // SIM instances are never deleted here.
            val eseInstances = instances.filter { it.se.type == SeType.ESE }
            var remaining = eseInstances.size
            var failed = false
            if (remaining == 0) onSuccess()
            // Example with two ESE instances: remaining starts at 2, the first success makes it 1,
            // the second makes it 0 and onSuccess runs. If the first fails instead, failed is set
            // and onFailure runs; the later success still brings remaining to 0, but onSuccess is
            // skipped.
            val b1 = DeleteCallback({ if (--remaining == 0 && !failed) onSuccess() }) {
                if (!failed) {
                    failed = true
                    onFailure(it)
                }
            }
            // Every deletion shares b1, so each of its callbacks updates the same remaining and
            // failed variables.
            eseInstances.forEach { it.deleteWithPackage(b1) }
        }
    }

    private fun onDeleteServiceInstallable() {
    }

    /**
     * A missing agent during deletion is dropped here, so neither caller callback runs.
     */
    fun ignoreDeleteAgentMissing(error: MelrodexError) {
    }

    /**
     * Any retrieval error, whatever its kind, first marks ESE as NOT_ELIGIBLE and then passes the
     * error on unchanged.
     */
    private fun onDeleteError(onFailure: (error: MelrodexError) -> Unit, error: MelrodexError) {
        PreferenceStore.storeValueInDb(
            "ESE",
            "CARD_STATUS_ELIGIBLITY",
            CardStatus.NOT_ELIGIBLE
        )
        onFailure(error)
    }

/**
 * Library callback for the deletions. Each success overwrites the stored ESE CALYPSO_ID before
 * counting down. Each failure marks ESE NOT_ELIGIBLE before forwarding. These writes happen on
 * every call, so with several instances the store is written once per instance, even after
 * onDeleteInstances has stopped reporting.
 */
class DeleteCallback(
    private val onSuccessCallback: () -> Unit,
    private val onFailureCallback: (MelrodexError) -> Unit
) : Callback<MelrodexError>() {

    override fun onSuccess(success: MelrodexError) {
        PreferenceStore.storeValueInDb("ESE", "CALYPSO_ID", "")
        onSuccessCallback()
    }

    override fun onFailure(failure: MelrodexError) {
        PreferenceStore.storeValueInDb(
            "ESE",
            "CARD_STATUS_ELIGIBLITY",
            CardStatus.NOT_ELIGIBLE
        )
        onFailureCallback.invoke(failure)
    }
}

    /**
     * Builds an Info snapshot from constants, device identifiers and stored preferences. Each
     * group of reads sits in its own try, so a failure leaves that group's fields at their initial
     * values while the other groups still fill in. Only the context access at the top is outside
     * any try, so a null AppState.context throws to the caller.
     */
    internal fun getInfo(): Info {
        EventReporter.logMessage("in getInfo")
        val bundleName = AppState.context!!.packageName
        val sdkVersion = "2.5.14"
        val libVersion = "5.6.0"
        var melrodexAgentVersion = ""
        // deviceId and uuid are both read from DeviceInfo.deviceId, so Info receives the same
        // value in two positions.
        val deviceId = DeviceInfo.deviceId
        val uuid = DeviceInfo.deviceId
        var hceSDKVersion = ""
        var cepId = ""
        var pwpId = ""
        val dgiList = ""
        var hceId = ""
        var hceLibVersion = ""
        var hceWalletVersion = ""
        var aomConfigurationVersion = ""
        var aomConfigurationVersionComment = ""
        // Starts as SE, so a priority outside 1 to 4, or a failed read before the when, leaves SE.
        var aomDataTechnology: AomDataTechnology = AomDataTechnology.SE

        try {
            // When no manager exists yet, one is created through NetworkCheck. Info takes whatever
            // melrodexAgentVersion holds when it is constructed, so the lambda's assignment only
            // counts if it runs before then.
            if (wayTapManager != null) {
                melrodexAgentVersion = wayTapManager!!.nfcAgentVersion ?: ""
            } else {
                // The manager is created once the network is known to be available
                NetworkCheck(
                        onNetworkAvailable = {
                            fetchMelrodexAgentVersion {
                                melrodexAgentVersion = it
                            }
                        },
                        onNetworkError = {
                            onAgentVersionError(it)
                        }
                )
            }
        } catch (e: Exception) {
            EventReporter.logMessage("Can't retrieve melrodexAgentVersion")
        }

        // The nesting makes the reads fall through in order. If reading HCE_LIB_VERSION throws,
        // hceId keeps its value while the library, SDK and wallet versions stay at their defaults.
        // If HCE_SDK_VERSION throws, the wallet version is skipped too.
        try {
            hceId = PreferenceStore.getStringInDb("HCE", "HCE_ID", "")
            try {
                hceLibVersion = PreferenceStore.getStringInDb("HCE", "HCE_LIB_VERSION", "")
                try {
                    hceSDKVersion = PreferenceStore.getStringInDb("HCE", "HCE_SDK_VERSION", "")
                    hceWalletVersion = PreferenceStore.getStringInDb("HCE", "HCE_WALLET_VERSION", "")
                } catch (e: Exception) {
                    EventReporter.logMessage("Can't retrieve HCE ID")
                }
            } catch (e: Exception) {
                EventReporter.logMessage("Can't retrieve HCE ID")
            }
        } catch (e: Exception) {
            EventReporter.logMessage("Can't retrieve HCE ID")
        }

        try {
            val info = PreferenceStore.getObject("AOM_DATA_VERSION", Version::class.java)
            // Priority 2 is the fallback passed to getInt and maps to SE. The when below maps 1 to
            // HCE, 3 to FORCED_SE and 4 to FORCED_HCE.
            val aomPrioritizedTech = PreferenceStore.getInt("AOM_DATA_TECHNOLOGY_PRIORITY", (2))// return SE by default
            when (aomPrioritizedTech) {
                1 -> aomDataTechnology = AomDataTechnology.HCE
                2 -> aomDataTechnology = AomDataTechnology.SE
                3 -> aomDataTechnology = AomDataTechnology.FORCED_SE
                4 -> aomDataTechnology = AomDataTechnology.FORCED_HCE
            }
            // The technology is assigned before getId and getComment, so a failure in either call
            // keeps the chosen technology and only loses the two version strings.
            aomConfigurationVersion = info.getId()
            aomConfigurationVersionComment = info.getComment()
        } catch (e: Exception) {
            EventReporter.logMessage("Can't retrieve aom data version")
        }

        try {
            // These are the IDs that InstancesCallback.onSuccess stores for ESE and SIM instances.
            // Until a retrieval has found such instances, the reads return the fallback passed
            // here.
            pwpId = PreferenceStore.getStringInDb("ESE", "ESE_ID", "")
            cepId = PreferenceStore.getStringInDb("SIM", "SIM_ID", "")
        } catch (e: Exception) {
            EventReporter.logMessage("Can't retrieve SE id")
        }

        // Arguments are positional and must follow Info's constructor order. The service ID is
        // whatever MelrodexManager2.serviceNfcId holds when this runs.
        val aid_final: Info = Info(libVersion, uuid, sdkVersion, melrodexAgentVersion, hceSDKVersion, hceLibVersion, hceWalletVersion, dgiList, pwpId, cepId, hceId, MelrodexManager2.serviceNfcId.toString(), aomConfigurationVersion, aomConfigurationVersionComment, bundleName, deviceId, aomDataTechnology)
        return aid_final
    }

    /**
     * Calls success synchronously with a fresh getInfo result; nothing is kept between calls.
     */
    fun fetchInfo(success: (Info) -> Unit) {
        runCallback {
            onBindSuccess(success)
        }
    }

    /**
     * Replaces any existing manager. It uses MelrodexManager2.serviceNfcId, which checkEligibility
     * sets, whereas retrieveInstances reads SERVICE_NFC_ID from config directly.
     */
    private fun fetchMelrodexAgentVersion(onSuccess: (String) -> Unit) {
        wayTapManager = WayTapManager(AppState.context!!, MelrodexManager2.serviceNfcId, Config.getBoolean(Config.ConfigName.MELRODEX_PREPROD))
        // A null nfcAgentVersion becomes the same fallback used in getInfo before onSuccess
        // receives it.
        val melrodexAgentVersion = wayTapManager!!.nfcAgentVersion ?: ""
        onSuccess.invoke(melrodexAgentVersion)
    }

    /**
     * Only logs. The version field in getInfo keeps its initial value, and the EntryPoint passed
     * in is not used.
     */
    private fun onAgentVersionError(it: EntryPoint) {
        EventReporter.logMessage("Can't retrieve melrodexAgentVersion network unavailable")
    }

    /**
     * Logs, then hands getInfo's result to onSuccess on the same call stack.
     */
    private fun onBindSuccess(onSuccess: (Info) -> Unit) {
        EventReporter.logMessage("==== bindSdk isBind")
        onSuccess(getInfo())
    }

    /**
     * Every outcome answers through onResult. Instances are resolved in onSeTypeInstances. An
     * installable service or a missing agent gives UNKNOWN. Errors give UNKNOWN, except
     * MISSING_PERMISSION, which gives UICC.
     */
    fun getSeTypeInitialized(onResult: (SEType?) -> Unit) {
        EventReporter.logMessage("getSeTypeInitialized")
        retrieveInstances(
            onSuccess = { instances, status -> onSeTypeInstances(onResult, instances, status) },
            onServiceInstallable = { onSeTypeNoInstances(onResult) },
            onAgentMissing = { onSeTypeAgentMissing(onResult, it) },
            onError = { onSeTypeError(onResult, it) }
        )


    }

    /**
     * Example: status MULTIPLE_ACTIVE_INSTANCES with a SIM and an ESE both isActive, and only the
     * ESE useAsDefault, gives ESE; if neither or both are default, the answer is UICC. With no
     * active instance, exactly one useAsDefault instance among all of them decides, otherwise
     * UNKNOWN. DELETED falls to UNKNOWN.
     */
    private fun onSeTypeInstances(
        onSuccess: (SEType?) -> Unit,
        instances: List<MelrodexServiceInstance>?,
        status: ServiceNfcInstanceStatus
    ) {
        onSuccess(
            when (status) {
                // retrieveInstances sets ACTIVE only for a one-element list, so first() is that
                // instance, whatever its own isActive.
                ServiceNfcInstanceStatus.ACTIVE -> {
                    EventReporter.logMessage("Once instance, convert ${instances?.first()?.se?.type} to SEType")
                    instances?.first()?.se?.type?.toSeType()
                }

                ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES -> {
                    EventReporter.logMessage("Multiple instances, search filter with active")
                    val filteredList = instances?.filter { instance -> instance.isActive }
                    EventReporter.logMessage("Filtered : $filteredList")
                    when (filteredList?.size) {
                        0 -> {
                            EventReporter.logMessage("No active")
                            val defaultList = instances?.filter { instance -> instance.useAsDefault }
                            if (defaultList?.size == 1) {
                                defaultList.first().se.type.toSeType()
                            } else {
                                SEType.UNKNOWN
                            }
                        }

                        1 -> {
                            EventReporter.logMessage("Once active, convert ${filteredList.first().se.type} to SEType")
                            filteredList.first().se.type.toSeType()
                        }

                        else -> {
                            EventReporter.logMessage("Multiple active, search useAsDefault")
                            // Only the case with two or more active instances records
                            // INITIALIZED_MULTI_INSTANCES for both SE types.
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION",
                                CardStatus.INITIALIZED_MULTI_INSTANCES
                            )
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_INSTALLATION",
                                CardStatus.INITIALIZED_MULTI_INSTANCES
                            )
                            val defaultList = filteredList?.filter { instance -> instance.useAsDefault }
                            EventReporter.logMessage("defaultList : $defaultList")
                            if (defaultList != null && defaultList.size == 1) {
                                defaultList.first().se.type.toSeType()
                            } else {
                                SEType.UICC
                            }
                        }
                    }
                }

                else -> SEType.UNKNOWN
            }

        )
    }

    private fun onSeTypeNoInstances(onSuccess: (SEType?) -> Unit) {
        onSuccess(SEType.UNKNOWN)
    }

    private fun onSeTypeAgentMissing(onSuccess: (SEType?) -> Unit, error: MelrodexError) {
        onSuccess(SEType.UNKNOWN)
    }

    private fun onSeTypeError(onSuccess: (SEType?) -> Unit, error: MelrodexError) {
        EventReporter.logMessage("getSeTypeInitialized onMelrodexError $error")

        if (error == MelrodexError.MISSING_PERMISSION) {
            onSuccess(SEType.UICC)
        } else {
            onSuccess(SEType.UNKNOWN)
        }
    }

    /**
     * Single entry point to the manager. A fresh retrieval happens when the window has passed or
     * when both lastError and serviceInstances are null; otherwise the cached outcome is replayed
     * synchronously. Example: a call at t=0 stores dateCache 0. At t=4000 the cache end is 6000,
     * so the cache answers. At t=7000 the manager is asked again. With no stored date, the
     * fallback of now minus 10000 puts the cache end 4000 ms in the past, which forces a
     * retrieval.
     */
    private fun retrieveInstances(
        onSuccess: (List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus) -> Unit,
        onServiceInstallable: () -> Unit,
        onAgentMissing: (MelrodexError) -> Unit,
        onError: (MelrodexError) -> Unit
    ): Unit {
        // Results of the last retrieval are reused for 6 seconds
        val previousDate = PreferenceStore.getLong("dateCache", Calendar.getInstance().timeInMillis - 10000)
        val systemTimeDate = Calendar.getInstance().timeInMillis
        val currentTimeDate = Date(systemTimeDate)
        val cacheDate = Date(previousDate + 6000)
        EventReporter.logMessage("Check if retrieveInstances cache need to be updated")
        // Both fields are null while a retrieval is pending and after manager creation has failed,
        // so such calls retrieve again instead of replaying.
        if (currentTimeDate.after(cacheDate) || (lastError == null && serviceInstances == null)) {
            EventReporter.logMessage("RetrieveInstances cache is outdated")
            lastError = null
            serviceInstances = null
            // The timestamp is stored before the manager answers, so the window counts from the
            // request, not from the reply.
            PreferenceStore.storeValue("dateCache", Calendar.getInstance().timeInMillis)
            EventReporter.logMessage("on retrieveInstances")
            if (wayTapManager == null) {
                try {
                    EventReporter.logMessage("Melrodex Service Id: " + Config.getInteger(Config.ConfigName.SERVICE_NFC_ID))
                    // SERVICE_NFC_ID and MELRODEX_PREPROD come straight from Config here. A
                    // missing field is reported as SERVER_ERROR and any other exception as
                    // NETWORK_ERROR. After the early return, only the cleared cache and the new
                    // timestamp remain.
                    wayTapManager = WayTapManager(AppState.context!!, Config.getInteger(Config.ConfigName.SERVICE_NFC_ID),  Config.getBoolean(Config.ConfigName.MELRODEX_PREPROD))
                } catch (e: Exception){
                    if(e is MissingConfigurationFieldException){
                        EventReporter.logMessage("Missing configuration field")
                        onError(MelrodexError.SERVER_ERROR)
                    } else {
                        EventReporter.logMessage("Crash on WayTapManager")
                        onError(MelrodexError.NETWORK_ERROR)
                    }
                    return
                }
            }
            // Outcomes reach the caller through InstancesCallback, which also fills the cache. The
            // elvis branch runs whenever the safe call yields null.
            wayTapManager?.retrieveInstances(
                InstancesCallback(
                    onSuccess,
                    onServiceInstallable,
                    onError,
                    onAgentMissing
                )
            ) ?: run {
                onError(MelrodexError.UNKNOWN_ERROR)
            }
        } else {
            EventReporter.logMessage("Use retrieveInstances cache from SDK")
            // A cached error is checked first and wins over serviceInstances, which stays null
            // after any failed retrieval.
            if (lastError != null) {
                when (lastError) {
                    MelrodexError.PF_SERVICE_NFC_INSTANCE_UNAVAILABLE -> {
                        EventReporter.logMessage("Cache onServiceInstallable")
                        onServiceInstallable()
                    }
                    // Only this value replays as onAgentMissing. Any other error stored by
                    // InstancesCallback.onAgentMissing is replayed through onError.
                    MelrodexError.NFC_AGENT_NOT_INSTALLED -> {
                        EventReporter.logMessage("Cache onAgentMissing")
                        onAgentMissing(lastError!!)
                    }
                    else -> {
                        EventReporter.logMessage("Cache error $lastError")
                        onError(lastError!!)
                    }
                }
            } else {
                if (serviceInstances != null) {
                    // The status is derived from the count, as in InstancesCallback.onSuccess, so
                    // a replay gives the same status as the live answer. An empty or null list
                    // replays as (null, DELETED).
                    when (serviceInstances!!.size) {
                        0 -> onSuccess(null, ServiceNfcInstanceStatus.DELETED)
                        1 -> onSuccess(serviceInstances, ServiceNfcInstanceStatus.ACTIVE)
                        else -> onSuccess(serviceInstances, ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES)
                    }
                } else onSuccess(null, ServiceNfcInstanceStatus.DELETED)

            }
        }
    }

    /**
     * Bridges ServiceManagerCallback to the four lambdas of retrieveInstances and records each
     * outcome in the cache fields of the enclosing object. Error hooks that receive a null error
     * return at once, so neither the cache nor any caller lambda is updated in that case.
     */
    class InstancesCallback(
        private val successCallback: (List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus) -> Unit,
        private val installableCallback: () -> Unit,
        private val errorCallback: (MelrodexError) -> Unit,
        private val agentMissingCallback: (MelrodexError) -> Unit
    ) : ServiceManagerCallback() {

        /**
         * Stores the list for replay and saves each SIM and ESE identifier. Installation status is
         * written only for instances whose own status is ACTIVE; for other instances, earlier
         * stored values are left as they are.
         */
        override fun onSuccess(p0: List<MelrodexServiceInstance>?) {
            EventReporter.logMessage("Melrodex onSuccess")
            if (p0 != null) {
                serviceInstances = p0
                EventReporter.logMessage("Melrodex p0 size: " + p0.size)
                p0.forEach {
                    if (it.se.type == SeType.ESE) {
                        PreferenceStore.storeValueInDb(
                            "ESE",
                            "ESE_ID",
                            it.se.id
                        )
                        if (it.status == ServiceNfcInstanceStatus.ACTIVE) {
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_INSTALLATION",
                                CardStatus.INITIALIZED_ESE
                            )
                        }
                    }
                    if (it.se.type == SeType.SIM) {
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "SIM_ID",
                            it.se.id
                        )
                        if (it.status == ServiceNfcInstanceStatus.ACTIVE) {
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION",
                                CardStatus.INITIALIZED_UICC
                            )
                        }
                    }
                }
                // Example: two instances give MULTIPLE_ACTIVE_INSTANCES even if only one of them
                // is ACTIVE, since this aggregate counts list entries only.
                when (p0.size) {
                    0 -> successCallback.invoke(null, ServiceNfcInstanceStatus.DELETED)
                    1 -> successCallback.invoke(p0, ServiceNfcInstanceStatus.ACTIVE)
                    else -> successCallback.invoke(p0, ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES)
                }
            } else {
                // A null list leaves both serviceInstances and lastError null, so the next call
                // retrieves again rather than replaying.
                successCallback.invoke(null, ServiceNfcInstanceStatus.DELETED)
            }
        }

        override fun onAgentMissing(p0: MelrodexError?) {
            EventReporter.logMessage("Melrodex onAgentMissing")
            if (p0 != null) {
                lastError = p0
                agentMissingCallback(p0)
            }
        }

        override fun onConnectivityIssue(p0: MelrodexError?) {
            EventReporter.logMessage("Melrodex onConnectivityIssue")
            if (p0 != null) {
                lastError = p0
                errorCallback(p0)
            }
        }

        override fun onDeviceNotCompatible(p0: MelrodexError?) {
            EventReporter.logMessage("Melrodex onDeviceNotCompatible")
            if (p0 != null) {
                lastError = p0
                errorCallback(p0)
            }
        }

        /**
         * This hook, and the NFC-disabled and installable hooks, carry no error object, so each
         * always records a fixed MelrodexError.
         */
        override fun onMissingPermission() {
            EventReporter.logMessage("Melrodex onMissingPermission")
            lastError = MelrodexError.MISSING_PERMISSION
            errorCallback(MelrodexError.MISSING_PERMISSION)
        }

        override fun onMmiMisconfigured(p0: MelrodexError?) {
            EventReporter.logMessage("Melrodex onMmiMisconfigured : $p0")
            if (p0 != null) {
                lastError = p0
                errorCallback(p0)
            }
        }

        override fun onNfcNotEnabled() {
            EventReporter.logMessage("Melrodex onNfcNotEnabled")
            lastError = MelrodexError.NFC_NOT_ENABLED
            errorCallback.invoke(MelrodexError.NFC_NOT_ENABLED)
        }

        /**
         * Recorded as PF_SERVICE_NFC_INSTANCE_UNAVAILABLE so that a replay within the window
         * routes back to onServiceInstallable.
         */
        override fun onServiceInstallable() {
            EventReporter.logMessage("Melrodex onServiceInstallable")
            lastError = MelrodexError.PF_SERVICE_NFC_INSTANCE_UNAVAILABLE
            installableCallback()
        }

        override fun onTemporaryFailure(p0: MelrodexError?) {
            EventReporter.logMessage("Melrodex onTemporaryFailure")
            if (p0 != null) {
                lastError = p0
                errorCallback(p0)
            }
        }
    }


    /**
     * Sends a batch of APDUs to the instance on the SE named by sourceType. Commands are wrapped
     * in list order, and responses come back through SendApduCallback. A zero-instance retrieval
     * arrives as a null list, and then neither success nor failed runs.
     */
    fun sendApdu(
        sourceType: SourceType,
        apdus: List<ByteArray>,
        closeSession: Boolean,
        success: (List<ByteArray>) -> Unit,
        failed: (EntryPoint, EntryPointCallback) -> Unit
    ) {
        EventReporter.logMessage("==== sendApdu start")
        val wzApdu = ArrayList<Apdu>(apdus.size)
        for (apdu in apdus) wzApdu.add(Apdu(apdu))
        retrieveInstances(
            onSuccess = { list, status -> onSendApduInstances(wzApdu, closeSession, failed, sourceType, success, list, status) },
            onServiceInstallable = { onSendApduNoInstances(failed) },
            onAgentMissing = { onSendApduAgentMissing(failed, it) },
            onError = { onSendApduError(failed, it) }
        )
    }

    private fun onSendApduInstances(
        wzApdu: List<Apdu>,
        closeSession: Boolean,
        failed: (EntryPoint, EntryPointCallback) -> Unit,
        sourceType: SourceType,
        success: (List<ByteArray>) -> Unit,
        list: List<MelrodexServiceInstance>?,
        status: ServiceNfcInstanceStatus
    ) {
        if (list != null && !list.isEmpty()) {
            try {
                // Matches by enum constant name, so SourceType.SIM selects an instance whose
                // SeType is SIM. If no instance has a matching name, the call fails with
                // SE_COMMUNICATION_ERROR and UNKNOWN.
                val instance = list.firstOrNull { instance ->
                    instance.se.type.name == sourceType.name
                }
                if (instance != null) instance.sendApdu(
                    SendApduCallback(
                        success,
                        failed
                    ), wzApdu, closeSession)
                else {
                    EventReporter.logMessage("==== sendApdu failed")
                    failed(EntryPoint.SE_COMMUNICATION_ERROR, EntryPointCallback.UNKNOWN)
                }
            } catch (e: Exception) {
                EventReporter.logMessage("==== sendApdu Error $list")
                // Reached only for exceptions thrown while starting the send; failures reported
                // later come through SendApduCallback.onFailure.
                failed(EntryPoint.SE_COMMUNICATION_ERROR, EntryPointCallback.UNKNOWN)
            }
        }
    }

    /**
     * No instance exists yet, so the entry point is SDK_NOT_INITIALIZED. The cause is what
     * mapToCause returns for PF_SERVICE_NFC_INSTANCE_UNAVAILABLE.
     */
    private fun onSendApduNoInstances(failed: (EntryPoint, EntryPointCallback) -> Unit) {
        failed(
            EntryPoint.SDK_NOT_INITIALIZED,
            MelrodexError.PF_SERVICE_NFC_INSTANCE_UNAVAILABLE.mapToCause(EntryPointCallback.UNKNOWN)
        )
    }

    /**
     * A missing agent is also reported as SDK_NOT_INITIALIZED, while other errors use
     * SE_COMMUNICATION_ERROR below.
     */
    private fun onSendApduAgentMissing(failed: (EntryPoint, EntryPointCallback) -> Unit, error: MelrodexError) {
        failed(EntryPoint.SDK_NOT_INITIALIZED, error.mapToCause(EntryPointCallback.UNKNOWN))
    }

    private fun onSendApduError(failed: (EntryPoint, EntryPointCallback) -> Unit, error: MelrodexError) {
        EventReporter.logMessage("==== sendApdu onMelrodexError $error")
        failed(EntryPoint.SE_COMMUNICATION_ERROR, error.mapToCause(EntryPointCallback.UNKNOWN))
    }

    /**
     * Converts the Apdu responses back to byte arrays, one per Apdu in list order. A null or empty
     * response list counts as a failure with UNKNOWN. A null error in onFailure calls neither
     * lambda.
     */
    class SendApduCallback(
        private val successCallback: ((List<ByteArray>) -> Unit),
        private val failureCallback: (EntryPoint, EntryPointCallback) -> Unit
    ) : Callback<List<Apdu>>() {

        override fun onFailure(p0: MelrodexError?) {
            if (p0 != null) {
                EventReporter.logMessage("==== sendApdu onMelrodexError $p0")
                failureCallback(EntryPoint.SE_COMMUNICATION_ERROR, p0.mapToCause(EntryPointCallback.UNKNOWN))
            }
        }

        override fun onSuccess(p0: List<Apdu>?) {
            if (p0 != null && !p0.isEmpty()) {
                val apduList = ArrayList<ByteArray>(p0.size)
                for (apdu in p0) apduList.add(apdu.getByteArray())
                successCallback(apduList)
            } else {
                EventReporter.logMessage("==== sendApdu failed")
                failureCallback(EntryPoint.SE_COMMUNICATION_ERROR, EntryPointCallback.UNKNOWN)
            }
        }
    }

    /**
     * Calls setAsDefault on every SIM instance, in list order; ESE instances are not touched.
     * Errors are only logged, and the caller receives no callback for any outcome.
     */
    fun setDefaultInstanceForService() {
        EventReporter.logMessage("in setDefaultInstanceForService")
        retrieveInstances(
            onSuccess = { list, status -> onSetDefaultInstances(list, status) },
            onServiceInstallable = { onSetDefaultNoInstances() },
            onAgentMissing = { ignoreSetDefaultAgentMissing(it) },
            onError = { onSetDefaultError(it) }
        )
    }

    private fun onSetDefaultInstances(list: List<MelrodexServiceInstance>?, status: ServiceNfcInstanceStatus) {
        list?.let {
            EventReporter.logMessage("==== melrodex.setDefaultInstanceForService")
            it.forEach {
                if (it.se.type == SeType.SIM)
                    it.setAsDefault()
            }
        }
    }

    private fun onSetDefaultNoInstances() {
    }

    private fun ignoreSetDefaultAgentMissing(error: MelrodexError) {
    }

    private fun onSetDefaultError(error: MelrodexError) {
        EventReporter.logMessage("==== melrodex.setDefaultInstanceForService failed")
    }

    /**
     * Logs each conversion. SIM maps to UICC, ESE to ESE, and any other constant to UNKNOWN.
     * Callers can use it wherever MelrodexManager's members are in scope.
     */
    fun SeType.toSeType(): SEType = when (this) {
        SeType.SIM -> SEType.UICC.also{EventReporter.logMessage("SeType.SIM -> SEType.UICC")}
        SeType.ESE -> SEType.ESE.also{EventReporter.logMessage("SeType.ESE -> SEType.ESE")}
        else -> SEType.UNKNOWN.also{EventReporter.logMessage("else ($name) -> SEType.UNKNOWN")}
    }
    
}
