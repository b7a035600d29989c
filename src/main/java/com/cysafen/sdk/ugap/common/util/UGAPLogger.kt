/*
 * Builds analytics events through EventLogger from optional fields. eventLog adds each non-null
 * argument under its EventKeyInformation key. It derives the Calypso ID from the source type and,
 * when no status is given, the stored installation status, then flags errors if asked and applies
 * the event. eventLogWW funnels a MelrodexError into eventLog with the formatted error and the
 * current NFC service ID. All event building happens inside a CheckNetworkAvailable step, whose
 * other branch only logs an unavailable-network notice.
 */
package com.cysafen.sdk.ugap.common.util

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventKeyInformation
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.events.EventValueInformation
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.events.sdk.core.EventLogger
import com.cysafen.sdk.ugap.melrodex.uicc.service.ErrorConverterService
import com.cysafen.sdk.ugap.melrodex.uicc.service.MelrodexInstallationManager
import com.melrodex.nfclib.response.MelrodexError

internal object UGAPLogger {
    @Suppress("UNUSED_PARAMETER")
    fun info(message: String, apdus: List<ByteArray>) {
    }

    fun info(message: String) {
    }

    fun eventLogWW(
        type: EventType,
        status: Status? = null,
        cause: String? = null,
        remote: Boolean? = null,
        sourceType: SourceType = SourceType.ESE,
        wwError: MelrodexError
    ) {
        // Always flagged as an error. The formatted Melrodex error becomes the message, and the
        // current NFC service ID is attached.
        eventLog(
            type,
            "Melrodex error : ${ErrorConverterService.formatMelrodexError(wwError)}",
            cause,
            sourceType = sourceType,
            remote = remote,
            status = status,
            melrodexServiceId = MelrodexInstallationManager.serviceNfcId,
            error = true
        )
    }

    /**
     * Every parameter is optional, except that type must be non-null when the event is built:
     * type!! throws NullPointerException otherwise.
     */
    fun eventLog(
        type: EventType? = null,
        message: String? = null,
        cause: String? = null,
        failure: Failure? = null,
        sourceType: SourceType? = null,
        remote: Boolean? = null,
        status: Status? = null,
        melrodexServiceId: Int? = null,
        error: Boolean = false
    ) {
        CheckNetworkAvailable(
            {
                val eventLog = EventLogger.create(type!!.name)
                if (failure != null) {
                    eventLog.addInfo(EventKeyInformation.FAILURE.value, failure)
                }

                if (message != null) {
                    eventLog.addInfo(EventKeyInformation.MESSAGE.value, message)
                }

                if (cause != null) {
                    eventLog.addInfo(EventKeyInformation.CAUSE.value, cause)
                }

                if (sourceType != null) {
                    // A source type brings two entries: the Calypso ID read from DbManager for
                    // that type, "N/A" when unset, and the type itself.
                    eventLog.addInfo(EventKeyInformation.CALYPSO_ID.value, DeviceUtils.getCalypsoId(sourceType))
                    eventLog.addInfo(EventKeyInformation.SOURCE_TYPE.value, sourceType)
                }

                // true records REMOTE_STEP, false records LOCAL_STEP, and null leaves the TYPE
                // entry out.
                remote?.let {
                    val remo =
                        if (remote) EventValueInformation.REMOTE_STEP else EventValueInformation.LOCAL_STEP
                    eventLog.addInfo(EventKeyInformation.TYPE.value, remo)
                }

                // An explicit status wins. Otherwise the stored installation status for the source
                // type is used, defaulting to NOT_INITIALIZED, and with neither no STATUS entry is
                // added.
                if (status != null) {
                    eventLog.addInfo(EventKeyInformation.STATUS.value, status)
                } else {
                    sourceType?.let { sType ->
                        val statusDb = DbManager.getObject(
                            sType.name,
                            DbKey.CARD_STATUS_INSTALLATION.name,
                            Status::class.java,
                            Status.NOT_INITIALIZED
                        )
                        eventLog.addInfo(EventKeyInformation.STATUS.value, statusDb)
                    }
                }

                melrodexServiceId?.let {
                    eventLog.addInfo(EventKeyInformation.MELRODEX_SERVICE_ID.name, melrodexServiceId.toString())
                }

                // error only marks the event; eventLogWW always passes true.
                if (error) {
                    eventLog.setAsError()
                }
                // apply runs after every addInfo and setAsError so the event carries all its
                // fields.
                eventLog.apply()
            }, {
                info("UNAVAILABLE_NETWORK to send event")
            }
        )
    }
}
