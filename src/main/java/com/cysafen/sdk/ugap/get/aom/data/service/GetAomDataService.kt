/*
 * Fetches or revalidates the SDK's init data as soon as an instance is constructed, then stores it
 * section by section in DbManager. The init block picks the request: with no stored INIT_FILE_HASH
 * it calls onlineInit, and otherwise checkInit sends the stored hash. GetAomDataPresenter reports
 * back through the overridden listener methods, and each success that carries a response ends in
 * saveAomData. Each failure reaches errorCallback with an EntryPoint, and each outcome is also
 * logged as a GET_AOM_DATA or CHECK_AOM_DATA event.
 */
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

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.common.util.DeviceUtils

import com.cysafen.sdk.ugap.common.db.DbManager

import com.cysafen.sdk.ugap.common.events.EventType

/**
 * The callback properties are declared above the init block, so Kotlin assigns them before init
 * starts a request. If they were moved below it, a presenter callback arriving during init would
 * find them unset.
 */
internal class GetAomDataService(success: () -> Unit, error: (EntryPoint) -> Unit) : GetAomDataPresenter.GetInitDataListener {

    private var successCallback: () -> Unit = success
    private var errorCallback: (EntryPoint) -> Unit = error
    private var onFlow = false

    // UTILITY FUNCTIONS
    private fun checkInit(initHash: String) {
        // A fresh presenter is created per request and given this service as its listener before
        // the Android ID and the stored hash are sent, so the answer comes back through
        // checkInitDataSuccess or checkInitDataError.
        val getInitDataPresenter = GetAomDataPresenter()
        getInitDataPresenter.inject(this)
        getInitDataPresenter.checkInitData(DeviceUtils.getAndroidID(), initHash)
    }

    private fun onlineInit() {
        // Same wiring as checkInit, but it asks for the full data without a hash, so the answer
        // arrives in getInitDataSuccess or getInitDataError.
        val getInitDataPresenter = GetAomDataPresenter()
        getInitDataPresenter.inject(this)
        getInitDataPresenter.getInitData(DeviceUtils.getAndroidID())
    }

    /**
     * Writes each section of the response to DbManager in a fixed order. Translator lists pass
     * through parseTranslators and validity zones through parseValidityZones; the other values are
     * stored as received. The required fields are version, contentEnvironment, both holderData
     * lists when holderData exists, contractData, products, eligibility and initFileHash. A
     * missing one throws AomDataException. Keys written before a throw stay stored, and
     * INIT_FILE_HASH is written last, so a failed save never records the new hash.
     */
    private fun saveAomData(message: GetAomDataResponse) {

        try {
            UGAPLogger.info("GetAomDataPresenter.getInitData getInitDataSuccess $message")
            UGAPLogger.info("GetAomDataPresenter.getInitData getInitDataSuccess ${Gson().toJson(message)}")
            // A single variable is reused for every section, so it is typed Any to hold each
            // field's value in turn.
            var content: Any
            UGAPLogger.info("try to parse AOM_DATA_VERSION...")
            // A null version aborts the save before any key is written.
            content = message.version ?: throw AomDataException("AOM_DATA_VERSION is null")
            DbManager.storeValue("AOM_DATA_VERSION", content)
            UGAPLogger.info("AOM_DATA_VERSION saved")

            UGAPLogger.info("try to parse ANDROID_REQS...")
            // Optional sections that are absent leave their key untouched, so a value from an
            // earlier save remains in DbManager.
            if (message.android_reqs != null) {
                content = message.android_reqs as Serializable
                DbManager.storeValue("ANDROID_REQS", content)
                UGAPLogger.info("ANDROID_REQS saved")
            } else UGAPLogger.info("ANDROID_REQS is null")

            UGAPLogger.info("try to parse contentEnvironment...")
            // Without contentEnvironment the save aborts, although the version and any Android
            // requirements have already been stored.
            if (message.contentEnvironment == null) {
                UGAPLogger.info("contentEnvironment is null")
                throw AomDataException("AOM_DATA_VERSION is null")
            }

            UGAPLogger.info("try to parse ENVIRONMENT_ISSUER_ID...")
            if (message.contentEnvironment.envApplicationIssuerId != null) {
                // An unchecked cast: if the value is not an ArrayList, the ClassCastException
                // falls to the generic catch and yields BACKEND_COMMUNICATION_ERROR.
                content = message.contentEnvironment.envApplicationIssuerId as ArrayList<TranslatorModel>
                DbManager.storeValue("ENVIRONMENT_ISSUER_ID", parseTranslators(content))
                UGAPLogger.info("ENVIRONMENT_ISSUER_ID saved")
            } else UGAPLogger.info("ENVIRONMENT_ISSUER_ID is null")

            UGAPLogger.info("try to parse ENVIRONMENT_NETWORK_ID...")
            if (message.contentEnvironment.envNetworkId != null) {
                content = message.contentEnvironment.envNetworkId!!
                DbManager.storeValue("ENVIRONMENT_NETWORK_ID", content)
                UGAPLogger.info("ENVIRONMENT_NETWORK_ID saved")
            } else UGAPLogger.info("ENVIRONMENT_NETWORK_ID is null")

            UGAPLogger.info("try to parse holderData")
            // holderData itself is optional, but once it is present both lists are required. A
            // missing commercial-id list throws after the card-status list has already been
            // stored.
            if (message.contentEnvironment.holderData != null) {

                UGAPLogger.info("try to parse HOLDER_DATA_CARD_STATUS...")
                content =
                    message.contentEnvironment.holderData!!.holderDataCardStatus ?: throw AomDataException("HOLDER_DATA_CARD_STATUS is null")
                DbManager.storeValue("HOLDER_DATA_CARD_STATUS", parseTranslators(content as ArrayList<TranslatorModel>))
                UGAPLogger.info("HOLDER_DATA_CARD_STATUS saved")

                UGAPLogger.info("try to parse HOLDER_DATA_COMMERCIAL_ID...")
                content =
                    message.contentEnvironment.holderData!!.holderDataCommercialId ?: throw AomDataException("HOLDER_DATA_COMMERCIAL_ID is null")
                DbManager.storeValue("HOLDER_DATA_COMMERCIAL_ID", parseTranslators(content as ArrayList<TranslatorModel>))
                UGAPLogger.info("HOLDER_DATA_COMMERCIAL_ID saved")
            } else UGAPLogger.info("holderData is null")

            UGAPLogger.info("try to parse HOLDER_PROFILE_NUMBER...")
            if (message.contentEnvironment.holderProfileNumber != null) {
                content = message.contentEnvironment.holderProfileNumber as ArrayList<TranslatorModel>
                DbManager.storeValue("HOLDER_PROFILE_NUMBER", parseTranslators(content))
                UGAPLogger.info("HOLDER_PROFILE_NUMBER saved")
            } else UGAPLogger.info("HOLDER_PROFILE_NUMBER is null")

            UGAPLogger.info("try to parse contractData")
            // contractData is required; its absence aborts the save after all environment keys are
            // written.
            if (message.contractData == null) {
                UGAPLogger.info("contractData is null")
                throw AomDataException("AOM_DATA_VERSION is null")
            }

            UGAPLogger.info("try to parse PRODUCTS...")
            // Products are required and stored without conversion.
            content = message.contractData.products ?: throw AomDataException("PRODUCTS is null")
            DbManager.storeValue("PRODUCTS", content)
            UGAPLogger.info("PRODUCTS saved")

            UGAPLogger.info("try to parse CONTRACT_CUSTOMER_PROFILE...")
            if (message.contractData.contractCustomerProfile != null) {
                content = message.contractData.contractCustomerProfile as ArrayList<TranslatorModel>
                DbManager.storeValue("CONTRACT_CUSTOMER_PROFILE", parseTranslators(content))
                UGAPLogger.info("CONTRACT_CUSTOMER_PROFILE saved")
            } else UGAPLogger.info("CONTRACT_CUSTOMER_PROFILE is null")

            UGAPLogger.info("try to parse CONTRACT_STATUS...")
            if (message.contractData.contractStatus != null) {
                content = message.contractData.contractStatus as ArrayList<TranslatorModel>
                DbManager.storeValue("CONTRACT_STATUS", parseTranslators(content))
                UGAPLogger.info("CONTRACT_STATUS saved")
            } else UGAPLogger.info("CONTRACT_STATUS is null")

            UGAPLogger.info("try to parse CONTRACT_VALIDITY_ZONES...")
            if (message.contractData.contractValidityZones != null) {
                content = message.contractData.contractValidityZones!!
                // Validity zones are converted to the same TranslatorModelParsed list type as the
                // translator sections.
                DbManager.storeValue("CONTRACT_VALIDITY_ZONES", parseValidityZones(content))
                UGAPLogger.info("CONTRACT_VALIDITY_ZONES saved")
            } else UGAPLogger.info("CONTRACT_VALIDITY_ZONES is null")

            UGAPLogger.info("try to parse READ_COMMANDS...")
            if (message.readCommands != null) {
                content = message.readCommands
                DbManager.storeValue("READ_COMMANDS", content)
                UGAPLogger.info("READ_COMMANDS saved")
            } else UGAPLogger.info("READ_COMMANDS is null")

            UGAPLogger.info("try to parse AOM_DATA_TECHNOLOGY_PRIORITY...")
            // Only eligibility is checked for null; its technologyPriority is stored as is.
            if (message.eligibility == null) throw AomDataException("AOM_DATA_TECHNOLOGY_PRIORITY is null")
            DbManager.storeValue("AOM_DATA_TECHNOLOGY_PRIORITY", message.eligibility.technologyPriority)
            UGAPLogger.info("AOM_DATA_TECHNOLOGY_PRIORITY saved")

            UGAPLogger.info("try to parse INIT_FILE_HASH...")
            // Because the hash is stored after every other key, its presence marks a completed
            // save, and the next instance's init uses it to choose checkInit.
            content = message.initFileHash ?: throw AomDataException("INIT_FILE_HASH is null")
            DbManager.storeValue("INIT_FILE_HASH", content)
            UGAPLogger.info("INIT_FILE_HASH saved")

            // The success callback runs inside the try, so an exception it throws is caught below
            // and also reaches errorCallback.
            successCallback()

            UGAPLogger.eventLog(EventType.GET_AOM_DATA, sourceType = SourceType.ESE)
        } catch (aomDataException: AomDataException) {
            UGAPLogger.info("Required field was missing")
            UGAPLogger.eventLog(
                EventType.GET_AOM_DATA,
                message = aomDataException.localizedMessage,
                error = true,
                sourceType = SourceType.ESE,
            )
            UGAPLogger.info(Gson().toJson(message))
            aomDataException.localizedMessage?.let { UGAPLogger.info(it) }
            errorCallback(EntryPoint.SDK_NOT_INITIALIZED)
        } catch (exception: Exception) {
            UGAPLogger.info("Something went wrong while parsing the init file : ${exception.localizedMessage}")
            UGAPLogger.eventLog(
                EventType.GET_AOM_DATA,
                message = exception.localizedMessage,
                error = true,
                sourceType = SourceType.ESE,
            )
            UGAPLogger.info(Gson().toJson(message))
            exception.localizedMessage?.let { UGAPLogger.info(it) }
            errorCallback(EntryPoint.BACKEND_COMMUNICATION_ERROR)
        }
    }

    /**
     * Wraps each entry in a TranslatorModelParsed, keeping size and order. For example, three
     * received card statuses become three parsed entries in the same order, and an empty list
     * gives an empty ArrayList.
     */
    fun parseTranslators(listTranslatorModelSerializable: ArrayList<TranslatorModel>): ArrayList<TranslatorModelParsed> {
        return listTranslatorModelSerializable.map { TranslatorModelParsed(it) }.toCollection(ArrayList())
    }

    /**
     * Applies the same mapping to validity zones, so they are stored as the same list type as
     * translator sections.
     */
    fun parseValidityZones(contractValidityZones: ArrayList<ContractValidityZones>): ArrayList<TranslatorModelParsed> {
        return contractValidityZones.map { TranslatorModelParsed(it) }.toCollection(ArrayList())
    }

    // An empty stored hash means no init file was saved yet, so it is downloaded instead of checked
    init {
        UGAPLogger.info("GetAomDataPresenter.getInitData")
        var forceInit = false
        val initHash = DbManager.getString("INIT_FILE_HASH", "")
        if (initHash == "") {
            UGAPLogger.info("sdk not initialized")
            forceInit = true
        } else UGAPLogger.info("sdk initialized, check init data")
        // Each instance starts one request from here; creating another service starts another.
        if (forceInit) onlineInit() else checkInit(initHash)
    }

    // CALLBACKS
    override fun checkInitDataError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        // Passes the presenter's failure straight to errorCallback, then logs a CHECK_AOM_DATA
        // error event whose message is the cause's name.
        UGAPLogger.info("GetAomDataPresenter.checkInitData checkInitDataError $message")
        errorCallback(failure)
        UGAPLogger.eventLog(
            EventType.CHECK_AOM_DATA,
            failure = failure,
            message = cause.name,
            error = true,
            sourceType = SourceType.ESE,
        )
    }

    override fun checkInitDataSuccess(message: GetAomDataResponse?) {
        // A non-null response is saved exactly like a download from onlineInit. A null response is
        // taken as the stored data still being valid, so success is reported without writing
        // anything.
        if (message != null) {
            UGAPLogger.info("SDK Init file KO, save the new one")
            saveAomData(message)
        } else {
            UGAPLogger.info("SDK Init file OK")
            successCallback()
            UGAPLogger.eventLog(
                EventType.CHECK_AOM_DATA,
                sourceType = SourceType.ESE,
            )
        }
    }

    override fun getInitDataError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        // Same pattern as checkInitDataError, logged as a GET_AOM_DATA event.
        UGAPLogger.info("GetAomDataPresenter.getInitData getInitDataError $message")
        errorCallback(failure)
        UGAPLogger.eventLog(
            EventType.GET_AOM_DATA,
            failure = failure,
            message = cause.name,
            error = true,
            sourceType = SourceType.ESE,
        )
    }

    /**
     * Full downloads go straight to saveAomData, which reports success or failure itself.
     */
    override fun getInitDataSuccess(message: GetAomDataResponse) = saveAomData(message)
}
