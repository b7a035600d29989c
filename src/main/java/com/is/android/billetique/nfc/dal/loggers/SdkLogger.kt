/*
 * Builds logger events for SDK commands and saves them through the injected repository.
 * createEvent stamps the time, logger name and an SDK version read from the context.
 * createEventForCommand builds on it with device details. Callers build an event, can attach tag
 * details with checkTag, and then pass it to logSuccess, logError or log. Only logSuccess and
 * logError set the level before saving.
 */
package com.`is`.android.billetique.nfc.dal.loggers

import android.content.Context
import android.nfc.Tag
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.`is`.android.billetique.nfc.common.extensions.sdkVersion
import com.`is`.android.billetique.nfc.models.status.CommandType
import com.`is`.android.logger.models.ISLoggerEvent
import com.`is`.android.logger.repositories.ISLoggerRepository

class SdkLogger(private val context: Context,
                private val loggerRepo: ISLoggerRepository
){

    companion object {
        const val LOGPREFIX = "UGAP-SDK-"
        const val LOGSOURCE = "source"
        const val LOGSDKVERSION = "sdk_version"
        const val LOGSDKPREVIOUSVERSION = "previous_sdk_version"
        const val LOGLOGGERNAME = "FRONT_INTERFACE_LOGS"
        const val RESULTS = "results"
        const val STIF_RESULTS = "stif_results"
        const val PARAMS = "payload"
        const val REASON = "reason"
        const val token = "token"
    }

    /**
     * Each call returns a new event whose timestamp is taken when it is built, not when it is
     * saved.
     */
    fun createEvent(name: String) = ISLoggerEvent().apply {
        serviceName = name
        this.timestamp =  System.currentTimeMillis()
        this.loggerName = LOGLOGGERNAME
        addData(LOGSDKVERSION, context.sdkVersion())

    }

    /**
     * The service name is the prefix plus the command name, so SETUP gives "UGAP-SDK-SETUP". With
     * a null info only the base fields are set. Otherwise info's sdkVersion is added under the
     * same key after the context value.
     */
    fun createEventForCommand(commandType: CommandType, info: Info?) = createEvent(LOGPREFIX + commandType.name).apply {
        if (info != null) {
            addData("sdk_androidId", info.androidId)
            addData("sdk_deviceId", info.deviceId)
            addData("sdk_eseId", info.eseId)
            addData("sdk_nfcLibVersion", info.nfcLibVersion)
            addData("sdk_uiccId", info.uiccId)
            addData("sdk_melrodexAgentVersion", info.melrodexAgentVersion)
            addData("sdk_melrodexServiceId", info.melrodexServiceId)
            addData(LOGSDKVERSION, info.sdkVersion)
        }
        logger = "TicketingNFCUseCase"
    }

    suspend fun logSuccess(event: ISLoggerEvent) {
        event.level = ISLogLevel.INFO.name
        loggerRepo.save(event)
    }
    /**
     * The failure name becomes the error code, and the cause object is attached under REASON.
     */
    suspend fun logError(event: ISLoggerEvent, failure: Failure, cause: Cause) {
        event.level = ISLogLevel.ERROR.name
        event.errorCode = failure.name
        event.addData(REASON, cause)
        loggerRepo.save(event)
    }
    /**
     * Saves the event without touching its level.
     */
    suspend fun log(event: ISLoggerEvent) {
        loggerRepo.save(event)
    }

    /**
     * A null tag leaves the event unchanged. Otherwise the tag's technology list is added as one
     * bracketed string.
     */
    fun checkTag(tag: Tag?, event: ISLoggerEvent) {
        tag?.apply {
            event.addData("TAG_TYPES", techList.contentToString())
        }
    }



}
