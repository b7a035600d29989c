/*
 * Wraps a WayTapManager NFC client to find which secure element holds the configured service
 * instance, and to install that instance when it is missing, reporting every outcome through
 * callbacks supplied by the caller. initAndRetrieve reads the service id from configuration,
 * builds the manager and asks for instances. resolveSeLocation and toSeLocation reduce the
 * returned list to one SEType, while library errors go through sendFailure and
 * MelrodexErrorMapper. installIfMissing runs install2, which builds a new manager and installs; a
 * READY result then starts a retrieval on that same manager. The melrodex and serviceNfcId fields
 * are shared state that each entry call overwrites.
 */
package app.nfc.errors

import android.annotation.SuppressLint
import com.cysafen.sdk.ugap.configure.model.Config
import app.config.Config.ConfigName
import app.context.ContextProvider
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.ServiceManagerCallback
import com.melrodex.nfclib.WayTapManager
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import com.melrodex.nfclib.response.MelrodexError

object MelrodexManager2 {
    /**
     * The manager is built from an Android Context and kept in a singleton field, so this
     * annotation turns off lint's static-leak check for it.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var melrodex: WayTapManager
    /**
     * Holds a default until an entry call overwrites it with SERVICE_NFC_ID. If that key is
     * missing in initAndRetrieve, the call fails before this value changes.
     */
    var serviceNfcId = 10004

    /**
     * Maps the library's SeType to the SDK's SEType: ESE to ESE, SIM to UICC, and any other value
     * to UNKNOWN.
     */
    fun toSeLocation(wwSeType: SeType): SEType = when (wwSeType) {
        SeType.ESE -> SEType.ESE
        SeType.SIM -> SEType.UICC
        else -> SEType.UNKNOWN
    }

    /**
     * Sorts library statuses into four states. For example, PERSONALIZED and ACTIVE both give
     * READY, and any status not listed gives ERROR. install2 does not treat READY or IN_PROGRESS
     * as failures.
     */
    fun toInstallState(status: ServiceNfcInstanceStatus): InstallState = when (status) {
        ServiceNfcInstanceStatus.PERSONALIZED,
        ServiceNfcInstanceStatus.ACTIVE ->
            InstallState.READY

        ServiceNfcInstanceStatus.NOT_DEPLOYED,
        ServiceNfcInstanceStatus.TERMINATED ->
            InstallState.EMPTY

        ServiceNfcInstanceStatus.DEPLOYEMENT_IN_PROGRESS ->
            InstallState.IN_PROGRESS

        else ->
            InstallState.ERROR
    }

    /**
     * Traces: an empty list gives UNKNOWN. One SIM instance gives UICC. Three instances with only
     * an ESE one active give ESE. A null list has a null size, so it reaches the inner else with a
     * null filter result and returns MULTI_INSTANCES.
     */
    fun resolveSeLocation(instances: List<MelrodexServiceInstance>?): SEType =
        when (instances?.size) {
            // 0 instances
            0 -> SEType.UNKNOWN

            // 1 instance
            1 -> toSeLocation(instances.single().se.type)

            // no list or multiple instances
            else -> {
                // Once there is more than one instance, only the active ones decide the location.
                val activeInstances = instances?.filter {
                    it.isActive
                }

                // In the 1 branch, a size of 1 proves activeInstances is non-null, which lets
                // single() be called without a null check.
                when(activeInstances?.size) {
                    // no active instance: unhandled
                    0 -> SEType.UNKNOWN

                    // one active instance is returned
                    1 -> toSeLocation(activeInstances.single().se.type)

                    // multiple active instances are returned: unhandled
                    else -> SEType.MULTI_INSTANCES
                }
            }
        }

    /**
     * Checks run in a set order: a missing service id gives CONFIGURATION_ERROR with
     * NOT_INITIALIZED, a failed construction gives NFC_UNAVAILABLE with NOT_ELIGIBLE, and
     * otherwise the result comes from whichever ServiceManagerCallback method the library calls.
     */
    fun initAndRetrieve(
        success: (SEType) -> Unit,
        inProgress: () -> Unit,
        failure: (StatusAndCause, EligibilityStatus) -> Unit
    ) {
        try {
                // This is read before the manager is built, so a missing key stops the call before
                // any library object exists.
                serviceNfcId = Config.getInteger(ConfigKey.SERVICE_NFC_ID)
        } catch (e: MissingConfigurationFieldException) {
            failure(
                StatusAndCause(
                    EligibilityStatus.CONFIGURATION_ERROR,
                    EntryPointCallback.CONFIGURATION_ERROR
                ), EligibilityStatus.NOT_INITIALIZED
            )
            // Returning here keeps the code from building a manager or calling retrieveInstances
            // after the failure has been reported.
            return
        }

        try {
            // The catch takes any Exception from this step, including a null context rejected by
            // the !!, and reports it as NFC unavailable.
            melrodex = WayTapManager(
                ContextProvider.getContext()!!,
                serviceNfcId,
                Config.getBoolean(ConfigKey.MELRODEX_PREPROD)
            )
        } catch (e: Exception) {
            EventReporter.logMessage("Crash on WayTapManager")
            failure(
                StatusAndCause(
                    EligibilityStatus.NOT_INITIALIZED,
                    EntryPointCallback.NFC_UNAVAILABLE
                ), EligibilityStatus.NOT_ELIGIBLE
            )
            // Without this return, retrieveInstances would run on a lateinit field that may never
            // have been assigned.
            return
        }

        EventReporter.logMessage("Melrodex retrieveInstances")
        // The error callbacks below assume the library passes a non-null MelrodexError. The !!
        // throws otherwise.
        melrodex.retrieveInstances(object : ServiceManagerCallback() {
            override fun onAgentMissing(error: MelrodexError?) {
                EventReporter.logMessage("Melrodex onAgentMissing")
                // sendFailure keeps NOT_INITIALIZED as the primary status and lets the mapper
                // choose the cause and the second status.
                sendFailure(error!!, failure)
            }

            override fun onConnectivityIssue(error: MelrodexError?) {
                EventReporter.logMessage("Melrodex onConnectivityIssue")
                sendFailure(error!!, failure)
            }

            override fun onDeviceNotCompatible(error: MelrodexError?) {
                EventReporter.logMessage("Melrodex onDeviceNotCompatible")
                sendFailure(error!!, failure)
            }

            override fun onMissingPermission() {
                EventReporter.logMessage("Melrodex onMissingPermission")
                // This callback carries no error, so the fixed MISSING_PERMISSION constant is
                // passed to the mapper instead.
                sendFailure(MelrodexError.MISSING_PERMISSION, failure)
            }

            override fun onMmiMisconfigured(error: MelrodexError?) {
                // Unlike the other handlers, this one logs the error value itself.
                EventReporter.logMessage("Melrodex onMmiMisconfigured : $error")
                sendFailure(error!!, failure)
            }

            // NFC being disabled skips MelrodexErrorMapper and is always reported as NFC_UNAVAILABLE
            // and NOT_ELIGIBLE.
            override fun onNfcNotEnabled() {
                EventReporter.logMessage("Melrodex onNfcNotEnabled")
                failure(
                    StatusAndCause(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.NFC_UNAVAILABLE
                    ), EligibilityStatus.NOT_ELIGIBLE
                )
            }

            // Passing an empty list resolves to SEType.UNKNOWN, so an installable but absent
            // service still goes through success.
            override fun onServiceInstallable() {
                EventReporter.logMessage("Melrodex onServiceInstallable")
                success(resolveSeLocation(emptyList()))
            }

            override fun onTemporaryFailure(p0: MelrodexError?) {
                EventReporter.logMessage("Melrodex onTemporaryFailure")
            }

            override fun onSuccess(p0: MutableList<MelrodexServiceInstance>?) {
                EventReporter.logMessage("Melrodex onSuccess")
                // A null list is passed through too, and resolveSeLocation turns it into
                // MULTI_INSTANCES.
                success(resolveSeLocation(p0))
            }

        })
    }

    /* installs the service instance and reports its resulting state */
    private fun install2(
        success: () -> Unit,
        inProgress: () -> Unit,
        failure: (EligibilityStatus, EntryPointCallback) -> Unit
    ) {
        // This try catches only MissingConfigurationFieldException, whether it comes from the id
        // read or the preprod flag, and reports it as INITIALIZATION_ERROR with
        // CONFIGURATION_ERROR.
        try {
            serviceNfcId = Config.getInteger(ConfigKey.SERVICE_NFC_ID)
            // Reassigns the shared melrodex field. The success lambda in installIfMissing calls
            // retrieveInstances on this new instance.
            melrodex = WayTapManager(ContextProvider.getContext()!!, serviceNfcId, Config.getBoolean(ConfigKey.MELRODEX_PREPROD))
            melrodex.install(object : Callback<MelrodexServiceInstance?>() {
                override fun onSuccess(instance: MelrodexServiceInstance?) {
                    // A null instance or null status makes the subject null, which falls into the
                    // else branch. EMPTY and ERROR also fall there; for example, TERMINATED gives
                    // EMPTY and so gives a failure with INITIALIZATION_ERROR and NO_CAUSE.
                    when (instance?.status?.let { toInstallState(it) }) {
                        InstallState.READY -> success()
                        InstallState.IN_PROGRESS -> inProgress()
                        else -> failure(
                            EligibilityStatus.INITIALIZATION_ERROR,
                            EntryPointCallback.NO_CAUSE
                        )
                    }
                }

                override fun onFailure(error: MelrodexError?) {
                    EventReporter.logMessage("melrodex.install : $error")

                    // The mapper gets INITIALIZATION_ERROR and OTHER_REASONS_MELRODEX as its
                    // second arguments, whereas sendFailure passes NOT_INITIALIZED and NO_CAUSE.
                    failure(
                        MelrodexErrorMapper.mapToStatus(error, EligibilityStatus.INITIALIZATION_ERROR),
                        MelrodexErrorMapper.mapToCause(error, EntryPointCallback.OTHER_REASONS_MELRODEX)
                    )
                }
            })
        } catch (e: MissingConfigurationFieldException) {
            EventReporter.logMessage("MissingConfigurationFieldException")
            failure(
                EligibilityStatus.INITIALIZATION_ERROR,
                EntryPointCallback.CONFIGURATION_ERROR
            )
        }

    }

    /*  - install the service instance
        - on success, retrieve the instances and return the SE location
    */
    fun installIfMissing(
        success: (SEType) -> Unit,
        inProgress: () -> Unit,
        failure: (StatusAndCause, EligibilityStatus) -> Unit
    ) {
        EventReporter.logMessage("no instance found -> install")
        // The stored cause for the "ESE" entry is read once, before install starts, with NO_CAUSE
        // as the default. Only the failure branch below uses it.
        val eSEStatus = PreferenceStore.getObjectInDb(
            "ESE", "CARD_STATUS_CAUSE",
            EntryPointCallback::class.java,
            EntryPointCallback.NO_CAUSE
        )
        // The three install2 callbacks are adapted here. READY leads to a retrieval that reports
        // an SEType, IN_PROGRESS is passed straight through, and failures are given a second
        // eligibility status.
        install2(
            {
                // These handlers give the same results as those in initAndRetrieve, but here they
                // run only after install2 has reported READY.
                melrodex.retrieveInstances(object : ServiceManagerCallback() {
                    override fun onAgentMissing(error: MelrodexError?) {
                        EventReporter.logMessage("Melrodex onAgentMissing")
                        sendFailure(error!!, failure)
                    }

                    override fun onConnectivityIssue(error: MelrodexError?) {
                        EventReporter.logMessage("Melrodex onConnectivityIssue")
                        sendFailure(error!!, failure)
                    }

                    override fun onDeviceNotCompatible(error: MelrodexError?) {
                        EventReporter.logMessage("Melrodex onDeviceNotCompatible")
                        sendFailure(error!!, failure)
                    }

                    override fun onMissingPermission() {
                        EventReporter.logMessage("Melrodex onMissingPermission")
                        sendFailure(MelrodexError.MISSING_PERMISSION, failure)
                    }

                    override fun onMmiMisconfigured(error: MelrodexError?) {
                        EventReporter.logMessage("Melrodex onMmiMisconfigured : $error")
                        sendFailure(error!!, failure)
                    }

                    override fun onNfcNotEnabled() {
                        EventReporter.logMessage("Melrodex onNfcNotEnabled")
                        failure(
                            StatusAndCause(
                                EligibilityStatus.NOT_INITIALIZED,
                                EntryPointCallback.NFC_UNAVAILABLE
                            ), EligibilityStatus.NOT_ELIGIBLE
                        )
                    }

                    override fun onServiceInstallable() {
                        EventReporter.logMessage("Melrodex onServiceInstallable")
                        // The empty list resolves to UNKNOWN, so this path also reports success.
                        success(resolveSeLocation(emptyList()))
                    }

                    override fun onTemporaryFailure(p0: MelrodexError?) {
                        EventReporter.logMessage("Melrodex onTemporaryFailure")
                    }

                    override fun onSuccess(p0: MutableList<MelrodexServiceInstance>?) {
                        EventReporter.logMessage("Melrodex onSuccess")
                        // The freshly installed instances go through the same resolution. For
                        // example, a single SIM instance gives UICC.
                        success(resolveSeLocation(p0))
                    }

                })
            },
            { inProgress() },
            { status, cause ->
                if (eSEStatus == EntryPointCallback.NFC_AGENT_NOT_INSTALLED) {
                    // A stored NFC_AGENT_NOT_INSTALLED cause replaces whatever status and cause
                    // install2 reported. The result is NOT_INITIALIZED, NFC_AGENT_NOT_INSTALLED
                    // and NOT_ELIGIBLE.
                    failure(
                        StatusAndCause(
                            EligibilityStatus.NOT_INITIALIZED,
                            EntryPointCallback.NFC_AGENT_NOT_INSTALLED
                        ),
                        EligibilityStatus.NOT_ELIGIBLE
                    )
                } else if (cause == EntryPointCallback.INCOMPATIBLE_SE)
                    // Only INCOMPATIBLE_SE makes the second status NOT_ELIGIBLE. Every other
                    // cause, such as CONFIGURATION_ERROR from install2, is passed on with
                    // ELIGIBLE.
                    failure(
                        StatusAndCause(status, cause),
                        EligibilityStatus.NOT_ELIGIBLE
                    )
                else
                    failure(
                        StatusAndCause(status, cause),
                        EligibilityStatus.ELIGIBLE
                    )
            }
        )
    }

    /**
     * The primary status is always NOT_INITIALIZED. The cause and the second status come from
     * MelrodexErrorMapper, with NO_CAUSE and NOT_INITIALIZED as its second arguments.
     */
    private fun sendFailure(
        error: MelrodexError,
        failure: (StatusAndCause, EligibilityStatus) -> Unit
    ) {
        failure(
            StatusAndCause(
                EligibilityStatus.NOT_INITIALIZED,
                MelrodexErrorMapper.mapToCause(error, EntryPointCallback.NO_CAUSE)
            ),
            MelrodexErrorMapper.mapToStatus(error, EligibilityStatus.NOT_INITIALIZED)
        )
    }

}
