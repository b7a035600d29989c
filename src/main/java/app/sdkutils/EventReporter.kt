/*
 * Assembles analytics events from optional fields and hands them to EventLogger, but only when
 * CheckNetworkAvailable takes its first callback; otherwise onSendFailure is called. sendEvent is
 * the usual entry point and forwards every argument to buildAndSendEvent. That method adds one
 * info entry per non-null field, derives some entries from a source type, and applies the builder
 * last.
 */
package app.sdkutils

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.SourceType

import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable

import com.cysafen.sdk.ugap.common.events.EventKeyInformation
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.events.EventValueInformation
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.events.sdk.core.EventLogger

object EventReporter {

    /**
     * Every parameter is optional; null ones add no field. error flags the event as an error before
     * sending.
     */
    fun sendEvent(
        type: EventType? = null,
        message: String? = null,
        cause: String? = null,
        failure: EntryPoint? = null,
        sourceType: SourceType? = null,
        remote: Boolean? = null,
        status: Status? = null,
        melrodexServiceId: Int? = null,
        error : Boolean = false
    ) {
        // Building and sending run only on CheckNetworkAvailable's first path; the second path only logs.
        CheckNetworkAvailable (
            {
                // The error argument arrives here as flush, and buildAndSendEvent uses it only to
                // mark the event as an error.
                buildAndSendEvent(
                    eventType = type,
                    failure = failure,
                    message = message,
                    cause = cause,
                    sourceType = sourceType,
                    remote = remote,
                    status = status,
                    melrodexServiceId = melrodexServiceId,
                    flush = error
                )
            },
            {
                // The entry point passed in by CheckNetworkAvailable is not used; onSendFailure
                // only passes a fixed message to logMessage.
                onSendFailure( it )
            }
        )
    }

    private fun onSendFailure(failure : EntryPoint ) {
        logMessage( "UNAVAILABLE_NETWORK to send event" )
    }

    fun buildAndSendEvent(
        eventType: EventType?,
        failure: EntryPoint?,
        message: String?,
        cause: String?,
        sourceType: SourceType?,
        remote: Boolean?,
        status: Status?,
        melrodexServiceId : Int?,
        flush : Boolean
    ) {
        // Without a type the event is created with no type name.
        val builder = EventLogger.create( eventType?.name )
        if (failure != null) {
            builder.addInfo( EventKeyInformation.FAILURE.value, failure )
        }
        if (message != null) {
            builder.addInfo( EventKeyInformation.MESSAGE.value, message )
        }
        if (cause != null) {
            builder.addInfo( EventKeyInformation.CAUSE.value, cause )
        }
        if (sourceType != null) {
            // A source type adds two entries: the identifier looked up through DeviceUtils for
            // that source, and the source type itself.
            builder.addInfo(EventKeyInformation.CALYPSO_ID.value, DeviceUtils.getCalypsoId(sourceType))
            builder.addInfo( EventKeyInformation.SOURCE_TYPE.value, sourceType )
        }
        if (remote != null) {
            // true gives REMOTE_STEP and false gives LOCAL_STEP; a null remote adds no TYPE entry.
            val eventStep = if (remote) EventValueInformation.REMOTE_STEP else EventValueInformation.LOCAL_STEP
            builder.addInfo( EventKeyInformation.TYPE.value, eventStep )
        }
        // An explicit status wins. Without one, a source type causes the stored installation
        // status to be read, with NOT_INITIALIZED passed as the default. With neither, no STATUS
        // entry is added.
        if (status != null) {
            builder.addInfo( EventKeyInformation.STATUS.value, status )
        } else if (sourceType != null) {
            val fetchedStatus = DbManager.getObject(
                    sourceType.name, DbKey.CARD_STATUS_INSTALLATION.name,
                    Status::class.java, Status.NOT_INITIALIZED
            )
            builder.addInfo( EventKeyInformation.STATUS.value, fetchedStatus )
        }
        if (melrodexServiceId != null ) {
            // The service id is stored as text under a literal key rather than under an
            // EventKeyInformation value.
            builder.addInfo( "MELRODEX_SERVICE_ID", melrodexServiceId.toString() )
        }
        if (flush) {
            builder.setAsError()
        }
        // apply comes after every addInfo and setAsError call, so the event is completed only once
        // all chosen fields are on the builder.
        builder.apply()
    }

    fun logMessage(message: String) {
    }

}
