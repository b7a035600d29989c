/*
 * Builds and stores logger events for NFC ticketing. createEvent gives each event a name, a
 * timestamp, fixed logger fields and the SDK version from TicketingPrefs. createCommandEvent adds
 * device details on top of that. The save methods set a level where needed and then pass the event
 * to the repository.
 */
package nfc.reader

import android.content.Context
import android.nfc.Tag
import app.ticketing.intervals.TicketingPrefs
import com.`is`.android.logger.models.ISLoggerEvent
import com.`is`.android.billetique.nfc.models.status.CauseCode
import command.CommandId
import com.`is`.android.billetique.nfc.models.status.FailureCode
import app.sdk.DeviceInfo
import com.`is`.android.logger.repositories.ISLoggerRepository
import java.util.Arrays

class TicketingLogger(
    private var context: Context,
    private var loggerRepo: ISLoggerRepository
) {
    companion object;

    fun createEvent(name: String): ISLoggerEvent {
        val event = ISLoggerEvent()
        event.serviceName = name
        event.timestamp = System.currentTimeMillis()
        event.loggerName = "FRONT_INTERFACE_LOGS"
        event.addData("sdk_version", TicketingPrefs.getSdkVersion(context))
        event.logger = "TicketingNFCUseCase"
        return event
    }

    fun createCommandEvent(commandType: CommandId, info: DeviceInfo?): ISLoggerEvent {
        val event = createEvent("UGAP-SDK-" + commandType.name)
        // A null info adds no device fields, leaving only those set by createEvent.
        info?.apply {
            event.addData("sdk_androidId", info.pushToken)
            event.addData("sdk_deviceId", info.osVersion)
            event.addData("sdk_eseId", info.eseId)
            event.addData("sdk_nfcLibVersion", info.lumiPlusWalletVersion)
            event.addData("sdk_uiccId", info.uicc)
            event.addData("sdk_melrodexAgentVersion", info.nfcLibVersion)
            event.addData("sdk_melrodexServiceId", info.appId)
            // Adds sdk_version again, this time from the device info, after createEvent has
            // already added one from TicketingPrefs.
            event.addData("sdk_version", info.lumiPlusSdkVersion)
        }
        event.logger = "TicketingNFCUseCase"
        return event
    }

    fun logTagTypes(tag: Tag?, event: ISLoggerEvent) {
        // The tech list is written as one bracketed, comma-separated string; a null tag adds
        // nothing.
        tag?.let { event.addData("TAG_TYPES", Arrays.toString(it.techList)) }
    }

    suspend fun saveEvent(event: ISLoggerEvent) {
        loggerRepo.save(event)
    }

    /**
     * errorCode gets the failure's enum name, and the cause object itself is stored under reason.
     */
    suspend fun saveError(event: ISLoggerEvent, failure: FailureCode, cause: CauseCode) {
        event.level = "ERROR"
        event.errorCode = failure.name
        event.addData("reason", cause)
        saveEvent(event)
    }

    suspend fun saveInfo(event: ISLoggerEvent) {
        event.level = "INFO"
        loggerRepo.save(event)
    }
}
