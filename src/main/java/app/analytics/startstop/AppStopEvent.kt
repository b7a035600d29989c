/*
 * Wraps an app stop as an analytics event: the constructor stores the timestamp through
 * setTimestamp, and toProto builds a stop message from that timestamp and the reason. The reason
 * is turned into the message's own StopReason enum.
 */
package app.analytics.startstop

import app.analytics.AnalyticsEvent
import app.builders.AnalyticsMessage
import app.builders.StopEventProto

class AppStopEvent(timestamp: Long, val reason: StopReason) : AnalyticsEvent() {
    init {
        setTimestamp(timestamp)
    }

    override fun toProto(): AnalyticsMessage {
        return AnalyticsMessage.newBuilder()
            .setAppStop(
                StopEventProto.newBuilder()
                    .setTimestamp(timestamp())
                    .setReason(
                        when (reason) {
                            // Each listed StopReason maps to the message constant of the same
                            // name.
                            StopReason.OPT_OUT -> StopEventProto.StopReason.STOP_REASON_OPT_OUT
                            StopReason.TRACKING_PAUSED -> StopEventProto.StopReason.STOP_REASON_TRACKING_PAUSED
                            StopReason.SDK_DISABLED -> StopEventProto.StopReason.STOP_REASON_SDK_DISABLED
                            StopReason.STORAGE_EXCEEDED -> StopEventProto.StopReason.STOP_REASON_STORAGE_EXCEEDED
                            StopReason.PERFORMANCE_IMPACT -> StopEventProto.StopReason.STOP_REASON_PERFORMANCE_IMPACT
                            StopReason.APP_VERSION_BLOCKED -> StopEventProto.StopReason.STOP_REASON_APP_VERSION_BLOCKED
                            // Any StopReason value not listed above falls to the else branch and
                            // is sent as STOP_REASON_UNSPECIFIED rather than failing.
                            StopReason.NOT_IN_SAMPLE -> StopEventProto.StopReason.STOP_REASON_NOT_IN_SAMPLE
                            else -> StopEventProto.StopReason.STOP_REASON_UNSPECIFIED
                        }
                    ).build()
            )
            .build()
    }

    /**
     * Each call builds a new message, so logging an event costs one proto build.
     */
    override fun toString(): String = toProto().toString()

}
