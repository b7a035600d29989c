/*
 * Builds a screen view event from the given screen data, records it and its timestamp on the queue
 * flusher, and sends it, sometimes preceded by an end-of-screen-view event.
 */
package app.screenview

import app.analytics.MetadataReader
import app.compose.CustomVar
import app.di12.AppContainer
import app.events.EventFactory
import app.featureflags.FeatureFlags
import logging.Logger2
import app.preferences.PreferenceKey
import app.sender.SenderDelegate
import app.tracking.ScreenViewEventBuilder
import app.transport.Transport

class ScreenViewSender(
    transport: Transport,
    sender: SenderDelegate,
    private val eventFactory: EventFactory,
    private val tracker: QueueFlusher,
    logger: Logger2,
) : ScreenViewSenderBase(transport, logger, sender) {

    public override fun sendScreenView(
        screenCount: Int,
        screenClass: String?,
        screenName: String?,
        customVars: Array<CustomVar?>,
        nonInteraction: Boolean,
        sourceInfo: MetadataReader.SourceInfo?,
        sessionTimeoutMs: Long?,
        url: String?,
    ) {
        // The cast throws ClassCastException if the factory returns any other builder type for 4.
        val builder = eventFactory.create(4, screenName) as ScreenViewEventBuilder
        builder.screenCount = screenCount
        builder.screenClass = screenClass
        builder.customVars = customVars
        builder.nonInteraction = nonInteraction
        // A null timeout leaves the builder's own session timeout unchanged.
        if (sessionTimeoutMs != null) {
            builder.setSessionTimeoutMs(sessionTimeoutMs)
        }

        // The current event and its timestamp are stored before any send, so they are set even if
        // sending fails.
        tracker.currentEvent = builder
        tracker.logger.put(PreferenceKey.SCREEN_TIMESTAMP, builder.getTimestamp())

        // The end-of-screen-view event is sent only when the flag is on and the view count is
        // nonzero, and always before the new screen view.
        if (FeatureFlags.isEnabled(AppContainer.getInstance(), "endofscreenview_event") && builder.getViewCount() != 0) {
            val endOfScreenViewEvent = eventFactory.create(24, url)
            tracker.sender.send(endOfScreenViewEvent)
        }

        tracker.sender.send(builder)
    }
}
