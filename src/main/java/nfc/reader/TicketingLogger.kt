package nfc.reader

import android.content.Context
import android.nfc.Tag
import app.ticketing.intervals.TicketingPrefs
import com.`is`.android.logger.models.ISLoggerEvent
import ticketing.commands.CauseCode
import command.CommandId
import ticketing.commands.FailureCode
import ticketing.device.DeviceInfo
import java.util.Arrays

class TicketingLogger(
    private var context: Context,
    private var loggerRepo: app.ticketing.intervals.LoggerRepository
) {
    companion object;

    /**
     * Every event starts with a creation timestamp, the FRONT_INTERFACE_LOGS value, sdk_version
     * from prefs and the TicketingNFCUseCase tag.
     */
    fun createEvent(name: String): ISLoggerEvent {
        val event = ISLoggerEvent()
        event.u(name)
        event.v(System.currentTimeMillis())
        event.s("FRONT_INTERFACE_LOGS")
        event.b("sdk_version", TicketingPrefs.getSdkVersion(context))
        event.r("TicketingNFCUseCase")
        return event
    }

    fun createCommandEvent(commandType: CommandId, info: DeviceInfo?): ISLoggerEvent {
        // The command name is prefixed, so a command named X logs as "UGAP-SDK-X".
        val event = createEvent("UGAP-SDK-" + commandType.name)
        // With null info only the base fields are set; otherwise sdk_version is written again from
        // info, after the prefs value.
        info?.apply {
            event.b("sdk_androidId", info.a())
            event.b("sdk_deviceId", info.c())
            event.b("sdk_eseId", info.d())
            event.b("sdk_nfcLibVersion", info.i())
            event.b("sdk_uiccId", info.l())
            event.b("sdk_melrodexAgentVersion", info.m())
            event.b("sdk_melrodexServiceId", info.n())
            event.b("sdk_version", info.j())
        }
        event.r("TicketingNFCUseCase")
        return event
    }

    fun logTagTypes(tag: Tag?, event: ISLoggerEvent) {
        // A null tag adds nothing; the tech list is stored as one string like "[a, b]".
        tag?.let { event.b("TAG_TYPES", Arrays.toString(it.techList)) }
    }

    suspend fun saveEvent(event: ISLoggerEvent) {
        loggerRepo.b(event)
    }

    /**
     * Sets the level, failure name and cause on the event before persisting it.
     */
    suspend fun saveError(event: ISLoggerEvent, failure: FailureCode, cause: CauseCode) {
        event.q("ERROR")
        event.p(failure.name)
        event.a("reason", cause)
        saveEvent(event)
    }

    suspend fun saveInfo(event: ISLoggerEvent) {
        event.q("INFO")
        loggerRepo.b(event)
    }
}
