package com.cysafen.sdk.ugap.get.aom.data.service

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.get.aom.data.entity.GetAomDataResponse
import com.cysafen.sdk.ugap.get.aom.data.http.GetAomDataPresenter
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModel
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModelParsed
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.ContractValidityZones
import com.google.gson.Gson

import java.io.Serializable

import app.sdkutils.EventReporter
import app.sdkutils.DeviceInfo

import app.prefs.PreferenceStore

import com.cysafen.sdk.ugap.common.events.EventType

/**
 * Starts downloading or checking the init file as soon as it is constructed. Results come back
 * through the GetInitDataListener callbacks below.
 */
internal class GetAomDataService(success: () -> Unit, error: (EntryPoint) -> Unit) : GetAomDataPresenter.GetInitDataListener {

    /**
     * These properties are declared above the init block, so they are assigned before it runs. A
     * presenter answering synchronously would otherwise find them unset.
     */
    private var successCallback: () -> Unit = success
    private var errorCallback: (EntryPoint) -> Unit = error
    private var onFlow = false

    // UTILITY FUNCTIONS
    private fun checkInit(initHash: String) {
        val getInitDataPresenter = GetAomDataPresenter()
        getInitDataPresenter.inject(this)
        // Sends the stored hash. A null reply means the stored file is current, and a non-null
        // reply carries a replacement (see checkInitDataSuccess).
        getInitDataPresenter.checkInitData(DeviceInfo.getDeviceId(), initHash)
    }

    private fun onlineInit() {
        val getInitDataPresenter = GetAomDataPresenter()
        getInitDataPresenter.inject(this)
        getInitDataPresenter.getInitData(DeviceInfo.getDeviceId())
    }

    /**
     * Checks and stores each section of the response in turn. Required sections are the version,
     * contentEnvironment, contractData with products, eligibility and initFileHash, plus both
     * holderData lists when holderData is present. Other sections are only logged when null. Keys
     * stored before a failure stay stored.
     */
    private fun saveAomData(message: GetAomDataResponse) {

        try {
            EventReporter.logMessage("GetAomDataPresenter.getInitData getInitDataSuccess $message")
            EventReporter.logMessage("GetAomDataPresenter.getInitData getInitDataSuccess ${Gson().toJson(message)}")
            // One variable is reused for every section, hence the Any type.
            var content: Any
            EventReporter.logMessage("try to parse AOM_DATA_VERSION...")
            content = message.version ?: throw AomDataException("AOM_DATA_VERSION is null")
            PreferenceStore.storeValue("AOM_DATA_VERSION", content)
            EventReporter.logMessage("AOM_DATA_VERSION saved")

            EventReporter.logMessage("try to parse ANDROID_REQS...")
            if (message.android_reqs != null) {
                // A value that is not Serializable fails this cast and ends in the general catch
                // as BACKEND_COMMUNICATION_ERROR.
                content = message.android_reqs as Serializable
                PreferenceStore.storeValue("ANDROID_REQS", content)
                EventReporter.logMessage("ANDROID_REQS saved")
            } else EventReporter.logMessage("ANDROID_REQS is null")

            EventReporter.logMessage("try to parse contentEnvironment...")
            if (message.contentEnvironment == null) {
                EventReporter.logMessage("contentEnvironment is null")
                throw AomDataException("AOM_DATA_VERSION is null")
            }

            EventReporter.logMessage("try to parse ENVIRONMENT_ISSUER_ID...")
            if (message.contentEnvironment.envApplicationIssuerId != null) {
                content = message.contentEnvironment.envApplicationIssuerId as ArrayList<TranslatorModel>
                PreferenceStore.storeValue("ENVIRONMENT_ISSUER_ID", parseTranslators(content))
                EventReporter.logMessage("ENVIRONMENT_ISSUER_ID saved")
            } else EventReporter.logMessage("ENVIRONMENT_ISSUER_ID is null")

            EventReporter.logMessage("try to parse ENVIRONMENT_NETWORK_ID...")
            if (message.contentEnvironment.envNetworkId != null) {
                content = message.contentEnvironment.envNetworkId!!
                PreferenceStore.storeValue("ENVIRONMENT_NETWORK_ID", content)
                EventReporter.logMessage("ENVIRONMENT_NETWORK_ID saved")
            } else EventReporter.logMessage("ENVIRONMENT_NETWORK_ID is null")

            EventReporter.logMessage("try to parse holderData")
            if (message.contentEnvironment.holderData != null) {

                EventReporter.logMessage("try to parse HOLDER_DATA_CARD_STATUS...")
                // Once holderData is present, both of its lists are required.
                content =
                    message.contentEnvironment.holderData!!.holderDataCardStatus ?: throw AomDataException("HOLDER_DATA_CARD_STATUS is null")
                PreferenceStore.storeValue("HOLDER_DATA_CARD_STATUS", parseTranslators(content as ArrayList<TranslatorModel>))
                EventReporter.logMessage("HOLDER_DATA_CARD_STATUS saved")

                EventReporter.logMessage("try to parse HOLDER_DATA_COMMERCIAL_ID...")
                content =
                    message.contentEnvironment.holderData!!.holderDataCommercialId ?: throw AomDataException("HOLDER_DATA_COMMERCIAL_ID is null")
                PreferenceStore.storeValue("HOLDER_DATA_COMMERCIAL_ID", parseTranslators(content as ArrayList<TranslatorModel>))
                EventReporter.logMessage("HOLDER_DATA_COMMERCIAL_ID saved")
            } else EventReporter.logMessage("holderData is null")

            EventReporter.logMessage("try to parse HOLDER_PROFILE_NUMBER...")
            if (message.contentEnvironment.holderProfileNumber != null) {
                content = message.contentEnvironment.holderProfileNumber as ArrayList<TranslatorModel>
                PreferenceStore.storeValue("HOLDER_PROFILE_NUMBER", parseTranslators(content))
                EventReporter.logMessage("HOLDER_PROFILE_NUMBER saved")
            } else EventReporter.logMessage("HOLDER_PROFILE_NUMBER is null")

            EventReporter.logMessage("try to parse contractData")
            if (message.contractData == null) {
                EventReporter.logMessage("contractData is null")
                throw AomDataException("AOM_DATA_VERSION is null")
            }

            EventReporter.logMessage("try to parse PRODUCTS...")
            content = message.contractData.products ?: throw AomDataException("PRODUCTS is null")
            PreferenceStore.storeValue("PRODUCTS", content)
            EventReporter.logMessage("PRODUCTS saved")

            EventReporter.logMessage("try to parse CONTRACT_CUSTOMER_PROFILE...")
            if (message.contractData.contractCustomerProfile != null) {
                content = message.contractData.contractCustomerProfile as ArrayList<TranslatorModel>
                PreferenceStore.storeValue("CONTRACT_CUSTOMER_PROFILE", parseTranslators(content))
                EventReporter.logMessage("CONTRACT_CUSTOMER_PROFILE saved")
            } else EventReporter.logMessage("CONTRACT_CUSTOMER_PROFILE is null")

            EventReporter.logMessage("try to parse CONTRACT_STATUS...")
            if (message.contractData.contractStatus != null) {
                content = message.contractData.contractStatus as ArrayList<TranslatorModel>
                PreferenceStore.storeValue("CONTRACT_STATUS", parseTranslators(content))
                EventReporter.logMessage("CONTRACT_STATUS saved")
            } else EventReporter.logMessage("CONTRACT_STATUS is null")

            EventReporter.logMessage("try to parse CONTRACT_VALIDITY_ZONES...")
            if (message.contractData.contractValidityZones != null) {
                content = message.contractData.contractValidityZones!!
                PreferenceStore.storeValue("CONTRACT_VALIDITY_ZONES", parseValidityZones(content))
                EventReporter.logMessage("CONTRACT_VALIDITY_ZONES saved")
            } else EventReporter.logMessage("CONTRACT_VALIDITY_ZONES is null")

            EventReporter.logMessage("try to parse READ_COMMANDS...")
            if (message.readCommands != null) {
                content = message.readCommands
                PreferenceStore.storeValue("READ_COMMANDS", content)
                EventReporter.logMessage("READ_COMMANDS saved")
            } else EventReporter.logMessage("READ_COMMANDS is null")

            EventReporter.logMessage("try to parse AOM_DATA_TECHNOLOGY_PRIORITY...")
            if (message.eligibility == null) throw AomDataException("AOM_DATA_TECHNOLOGY_PRIORITY is null")
            // Only eligibility itself is checked; technologyPriority is stored as received.
            PreferenceStore.storeValue("AOM_DATA_TECHNOLOGY_PRIORITY", message.eligibility.technologyPriority)
            EventReporter.logMessage("AOM_DATA_TECHNOLOGY_PRIORITY saved")

            EventReporter.logMessage("try to parse INIT_FILE_HASH...")
            // INIT_FILE_HASH is written last, so it changes only after every required field was
            // saved. After an earlier failure the stored hash keeps its previous value, or stays
            // empty and forces a full download next time.
            content = message.initFileHash ?: throw AomDataException("INIT_FILE_HASH is null")
            PreferenceStore.storeValue("INIT_FILE_HASH", content)
            EventReporter.logMessage("INIT_FILE_HASH saved")

            successCallback()

            EventReporter.buildAndSendEvent(EventType.GET_AOM_DATA, eventClass = SourceType.ESE)
        } catch (aomDataException: AomDataException) {
            // Missing required data maps to SDK_NOT_INITIALIZED.
            EventReporter.logMessage("Required field was missing")
            EventReporter.buildAndSendEvent(
                EventType.GET_AOM_DATA,
                eventMessage = aomDataException.localizedMessage,
                sendToBackend = true,
                eventClass = SourceType.ESE,
            )
            EventReporter.logMessage(Gson().toJson(message))
            aomDataException.localizedMessage?.let { EventReporter.logMessage(it) }
            errorCallback(EntryPoint.SDK_NOT_INITIALIZED)
        } catch (exception: Exception) {
            // Any other exception, such as a failed cast or a storage error, maps to
            // BACKEND_COMMUNICATION_ERROR.
            EventReporter.logMessage("Something went wrong while parsing the init file : ${exception.localizedMessage}")
            EventReporter.buildAndSendEvent(
                EventType.GET_AOM_DATA,
                eventMessage = exception.localizedMessage,
                sendToBackend = true,
                eventClass = SourceType.ESE,
            )
            EventReporter.logMessage(Gson().toJson(message))
            exception.localizedMessage?.let { EventReporter.logMessage(it) }
            errorCallback(EntryPoint.BACKEND_COMMUNICATION_ERROR)
        }
    }

    /**
     * Returns a new list with one TranslatorModelParsed per entry, in the same order. An empty
     * input gives an empty list.
     */
    fun parseTranslators(listTranslatorModelSerializable: ArrayList<TranslatorModel>): ArrayList<TranslatorModelParsed> {
        return listTranslatorModelSerializable.map { TranslatorModelParsed(it) }.toCollection(ArrayList())
    }

    /**
     * Same mapping as parseTranslators, applied to validity zones.
     */
    fun parseValidityZones(contractValidityZones: ArrayList<ContractValidityZones>): ArrayList<TranslatorModelParsed> {
        return contractValidityZones.map { TranslatorModelParsed(it) }.toCollection(ArrayList())
    }

    // An empty stored hash means no init file was saved yet, so it is downloaded instead of checked
    init {
        EventReporter.logMessage("GetAomDataPresenter.getInitData")
        var forceInit = false
        // A missing key reads as the empty default, which takes the download path.
        val initHash = PreferenceStore.getString("INIT_FILE_HASH", "")
        if (initHash == "") {
            EventReporter.logMessage("sdk not initialized")
            forceInit = true
        } else EventReporter.logMessage("sdk initialized, check init data")
        if (forceInit) onlineInit() else checkInit(initHash)
    }

    // CALLBACKS
    override fun checkInitDataError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        EventReporter.logMessage("GetAomDataPresenter.checkInitData checkInitDataError $message")
        // The presenter's failure is passed on unchanged; its cause name goes only into the event.
        errorCallback(failure)
        EventReporter.buildAndSendEvent(
            EventType.CHECK_AOM_DATA,
            eventError = failure.name,
            eventMessage = cause.name,
            sendToBackend = true,
            eventClass = SourceType.ESE,
        )
    }

    /**
     * A non-null response means the stored file is out of date and is replaced through
     * saveAomData.
     */
    override fun checkInitDataSuccess(message: GetAomDataResponse?) {
        if (message != null) {
            EventReporter.logMessage("SDK Init file KO, save the new one")
            saveAomData(message)
        } else {
            EventReporter.logMessage("SDK Init file OK")
            successCallback()
            EventReporter.buildAndSendEvent(
                EventType.CHECK_AOM_DATA,
                eventClass = SourceType.ESE,
            )
        }
    }

    override fun getInitDataError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        EventReporter.logMessage("GetAomDataPresenter.getInitData getInitDataError $message")
        errorCallback(failure)
        EventReporter.buildAndSendEvent(
            EventType.GET_AOM_DATA,
            eventError = failure.name,
            eventMessage = cause.name,
            sendToBackend = true,
            eventClass = SourceType.ESE,
        )
    }

    /**
     * A first download goes through the same checks as a replacement file from
     * checkInitDataSuccess.
     */
    override fun getInitDataSuccess(message: GetAomDataResponse) = saveAomData(message)
}
