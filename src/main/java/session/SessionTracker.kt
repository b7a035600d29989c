/*
 * Implements SessionInfo by wiring session state together. One UserIdHelper and one
 * SessionCounters are built on the shared preferences store and handed to a SessionController,
 * which also gets the journey repository and coroutine scope from AppContainer. Session and screen
 * numbers come from the controller, while the user ID is read straight from the helper.
 */
package session

import app.analytics.HeapAnalytics
import android.content.Context
import app.di12.AppContainer
import events.EventPipeline
import events.EventProvider
import monitoring.ErrorReporter
import storage.EventsStatusPrefsHelper
import storage.PreferencesStore

/**
 * Handles session tracking and screen tracking.
 */
internal class SessionTracker(
    context: Context,
    eventPipeline: EventPipeline,
    eventProvider: EventProvider,
    eventsStatusPrefsHelper: EventsStatusPrefsHelper,
    preferencesStore: PreferencesStore,
    heapBridge: HeapAnalytics,
    logMonitor: ErrorReporter
) : SessionInfo {

    private val userIdHelper: UserIdHelper =
        UserIdHelper(preferencesStore, logMonitor)

    var sessionCounters = SessionCounters(preferencesStore)

    /**
     * Kotlin initializes properties in declaration order, so userIdHelper and sessionCounters must
     * stay above this line or the controller would receive null.
     */
    private val controller: SessionController = SessionController(
        sessionCounters = sessionCounters,
        userIdHelper = userIdHelper,
        eventPipeline = eventPipeline,
        eventProvider = eventProvider,
        journeysRepository = AppContainer.getOrCreate(context).journeyRepository,
        scope = AppContainer.getOrCreate(context).networkClient.scope,
        eventsStatusPrefsHelper = eventsStatusPrefsHelper,
        preferencesStore = preferencesStore,
        heapAnalytics = heapBridge
    )

    override fun getSessionNumber(): Int {
        return controller.getSessionNumber()
    }

    override fun getUserId(): String? {
        return userIdHelper.getUserId()
    }

    fun getScreenNumber(): Int {
        return controller.getScreenNumber()
    }
}
