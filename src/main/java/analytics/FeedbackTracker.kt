package analytics

import analytics.event.MapEvent
import app.tracking2.EventKind
import logging.Logger2

/**
 * The app's analytics entry point. Each track call builds one EventTracker for the event, lets the
 * caller's block fill the channels it uses, then dispatches it to every channel delegate that is
 * registered (a null delegate skips its channel).
 */
class FeedbackTracker(
    val biDelegate: AnalyticsDelegate?,
    val batchDelegate: AnalyticsDelegate?,
    val quatevanDelegate: AnalyticsDelegate?,
    val solrarenDelegate: AnalyticsDelegate?,
    val matomoDelegate: AnalyticsDelegate?,
    val renleraDelegate: AnalyticsDelegate?,
    private val feedbackManager: FeedbackManager?,
    private val nativeDisplay: NativeFeedbackDisplay?,
) {

    /** Called for each channel an event reaches: channel, event name, its parameters, opted-out flag. */
    var onEventSent: (String, String, Map<String, Any?>, Boolean) -> Unit = { channel, name, params, optedOut ->
        Logger2.debug("Tracked $channel event '$name' (opted out: $optedOut): $params")
    }

    @JvmOverloads
    fun track(eventName: String = "", block: EventTracker.() -> Unit) {
        val tracker = EventTracker(eventName) { channel, name, params, optedOut ->
            onEventSent(channel, name, params, optedOut)
        }
        tracker.block()
        tracker.dispatchConsents(
            biDelegate,
            batchDelegate,
            quatevanDelegate,
            solrarenDelegate,
            matomoDelegate,
            renleraDelegate,
        )
    }

    fun onQuatevanEvent(event: EventKind) = track { setQuatevanEvent(event) }

    /**
     * Applies [value] to the user properties of every registered channel, the way [action] says.
     * The block may ask for the channels' properties under those keys to be cleared first (a
     * replacement by an empty collection then leaves none behind).
     */
    fun trackAction(
        value: Map<String, Any>,
        action: CollectionEventType,
        block: UserPropertiesUpdate.() -> Unit = {},
    ) {
        val update = UserPropertiesUpdate().apply(block)
        listOfNotNull(
            biDelegate,
            batchDelegate,
            quatevanDelegate,
            solrarenDelegate,
            matomoDelegate,
            renleraDelegate,
        ).forEach { delegate ->
            if (update.clearFirst) {
                MapEvent(value, CollectionEventType.CLEAR_COLLECTION).dispatch(delegate)
            }
            MapEvent(value, action).dispatch(delegate)
        }
    }

    /** What a trackAction block may set before the map is applied. */
    class UserPropertiesUpdate {
        var clearFirst: Boolean = false
            private set

        fun clearUserProperties() {
            clearFirst = true
        }
    }

    fun trackWithEvent(eventName: String, platformTagScope: EventTracker.() -> Unit) =
        track(eventName, platformTagScope)

    /** The survey channel's delegate (null when the survey SDK is not registered). */
    fun currentSdk(): AnalyticsDelegate? = renleraDelegate
}
