/*
 * Builds an EventsBuilder from the module's events-builder factory, a finder for the first
 * registered EventSink, an ErrorThrottler and a ScreenState. The ScreenState is created from the
 * app container's store, and the throttler shares that same instance. Both are kept in fields
 * after the first successful creation and reused on later calls.
 */
package app.webview.asset

import app.core.AppModule
import app.core.ComponentRegistry
import app.di12.AppContainer
import app.events.EventsBuilder
import app.gesture.TouchTargetResolver
import app.screen.ScreenState
import app.touch.TouchTargetDetector
import monitoring.EventSink

internal class TouchTargetTracker(
    private val touchTargetDetector: TouchTargetDetector
) {
    private var screenViewTracker: ScreenState? = null
    private var errorThrottler: ErrorThrottler? = null

    private val touchTargetLazy = lazy {
        TouchTargetResolver.getInstance(touchTargetDetector)
    }

    fun getScreenViewTracker(): ScreenState? {
        if (screenViewTracker == null) {
            val store = AppContainer.getInstance()?.getStore()

            store?.let {
                screenViewTracker = ScreenState(it)
            }
        }
        return screenViewTracker
    }

    fun createEventsBuilder(): EventsBuilder? {
        val moduleRegistry = AppModule.getInstance() ?: return null

        val eventsBuildersFactory = moduleRegistry.eventsBuildersFactory
        val firstEventFinder = FirstEventFinder
        if (errorThrottler == null) {
            getScreenViewTracker()?.let {
                errorThrottler = ErrorThrottler(it)
            }
        }
        // Requires the container to supply a store: without one both assertions here throw, while
        // a missing AppModule returns null earlier.
        val throttler = errorThrottler!!
        val screenViewTracker = getScreenViewTracker()!!

        return EventsBuilder(eventsBuildersFactory, firstEventFinder, throttler, screenViewTracker)
    }

    private object FirstEventFinder : () -> EventSink? {
        override fun invoke(): EventSink? {
            // Rescans the registered components on each call and returns the first EventSink, or
            // null if there is none.
            return ComponentRegistry.components.mapNotNull { it as? EventSink }.firstOrNull()
        }
    }
}
