package app.sdkutils

import app.prefs.PreferenceStore

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.InstallationStatus
import com.cysafen.sdk.ugap.common.entrypoint.SourceType

import sdk.startup.NetworkCheck

import tracking.EventBuilder

import events.EligibilityEvent
import events.EventParam
import events.EventStep

object EventReporter {

    /**
     * Every parameter is optional; null ones add no field. error makes the event flush before
     * sending.
     */
    fun sendEvent(
        type: EligibilityEvent? = null,
        message: String? = null,
        cause: String? = null,
        failure: EntryPoint? = null,
        sourceType: SourceType? = null,
        remote: Boolean? = null,
        status: InstallationStatus? = null,
        melrodexServiceId: Int? = null,
        error : Boolean = false
    ) {
        // Building and sending run only on NetworkCheck's first path; the second path only logs.
        NetworkCheck (
            {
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
                onSendFailure( it )
            }
        )
    }

    private fun onSendFailure(failure : EntryPoint ) {
        logMessage( "UNAVAILABLE_NETWORK to send event" )
    }

    private fun buildAndSendEvent(
        eventType: EligibilityEvent?,
        failure: EntryPoint?,
        message: String?,
        cause: String?,
        sourceType: SourceType?,
        remote: Boolean?,
        status: InstallationStatus?,
        melrodexServiceId : Int?,
        flush : Boolean
    ) {
        // A null type throws NullPointerException here, so callers must always pass one.
        val builder = EventBuilder.create( eventType!!.name )
        if (failure != null) {
            builder.putValue( EventParam.FAILURE.key, failure )
        }
        if (message != null) {
            builder.putString( EventParam.MESSAGE.key, message )
        }
        if (cause != null) {
            builder.putString( EventParam.CAUSE.key, cause )
        }
        if (sourceType != null) {
            // The Calypso id goes with the source type and is "N/A" when none is stored.
            builder.putString(EventParam.CALYPSO_ID.key, DeviceInfo.getCalypsoIdFor(sourceType))
            builder.putValue( EventParam.SOURCE_TYPE.key, sourceType )
        }
        if (remote != null) {
            // remote true means REMOTE_STEP, false means LOCAL_STEP, and null adds no step.
            val eventStep = if (remote) EventStep.REMOTE_STEP else EventStep.LOCAL_STEP
            builder.putValue( EventParam.TYPE.key, eventStep )
        }
        // An explicit status wins. Otherwise the status stored for the source type is used, with
        // NOT_INITIALIZED as the default, and without a source type no status is sent.
        if (status != null) {
            builder.putValue( EventParam.STATUS.key, status )
        } else if (sourceType != null) {
            val fetchedStatus = PreferenceStore.getObjectInDb(
                    sourceType.name, "CARD_STATUS_INSTALLATION",
                    InstallationStatus::class.java, InstallationStatus.NOT_INITIALIZED
            )
            builder.putValue( EventParam.STATUS.key, fetchedStatus )
        }
        if (melrodexServiceId != null ) {
            builder.putString( "MELRODEX_SERVICE_ID", melrodexServiceId.toString() )
        }
        // Flushing must come before send for error events.
        if (flush) {
            builder.flush()
        }
        builder.send()
    }

    fun logMessage(message: String) {
    }

}
