/*
 * Wraps an app start as an analytics event: the constructor stores the timestamp through
 * setTimestamp, and toProto reads it back with timestamp() when it builds the app-start message
 * with the session reason and foreground flag.
 */
package app.analytics.startstop

import app.analytics.AnalyticsEvent
import app.builders.AnalyticsMessage
import app.builders.AppStartEventProto

class AppStartEvent(timestamp: Long, val reason: SessionType, val foreground: Boolean) :
    AnalyticsEvent() {
    init {
        setTimestamp(timestamp)
    }

    override fun toProto(): AnalyticsMessage {
        return AnalyticsMessage.newBuilder()
            .setAppStart(
                AppStartEventProto.newBuilder()
                    .setTimestamp(timestamp())
                    .setReason(
                        when (reason) {
                            // This when has no else branch, so it must cover every SessionType
                            // value or the code will not compile.
                            SessionType.REGULAR -> AppStartEventProto.StartReason.START_REASON_REGULAR
                            SessionType.FORCED -> AppStartEventProto.StartReason.START_REASON_FORCED
                        }
                    )
                    .setForeground(foreground)
                    .build()
            )
            .build()
    }

    override fun toString(): String = toProto().toString()
}
