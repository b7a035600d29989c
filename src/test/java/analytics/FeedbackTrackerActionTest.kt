package analytics

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.params.KeyValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackTrackerActionTest {

    private class RecordingDelegate : AnalyticsDelegate {
        val actions = mutableListOf<Pair<CollectionEventType, Map<String, Any>>>()
        override val isEnabled = false
        override fun handleIntent(intent: Intent?) = Unit
        override fun reset() = Unit
        override fun trackEvent(event: String, type: String?, tags: List<KeyValue<*>>) = Unit
        override fun trackAction(value: Map<String, Any>, action: CollectionEventType) {
            actions += action to value
        }
        override fun flush() = Unit
        override fun stop() = Unit
        override fun getProperties(): Map<String, Any?> = emptyMap()
        override fun mapKey(mapped: String?): String? = mapped
    }

    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("feedback_action_prefs", Context.MODE_PRIVATE)

    /** The favourite-schedules job (TrackVelvoVikWorker): its labels replace the collection on every channel. */
    @Test
    fun favoriteSchedulesReplaceTheCollectionOnEveryChannel() {
        val consent = ConsentAnalyticsDelegate(prefs)
        val batch = RecordingDelegate()
        val tracker = FeedbackTracker(consent, batch, null, null, null, null, FeedbackManager(prefs), null)
        consent.trackAction(mapOf("favorite_schedules" to listOf("BUS 42 Gare")), CollectionEventType.ADD_TO_COLLECTION)

        tracker.trackAction(mapOf("favorite_schedules" to listOf("METRO 1 Bastille")), CollectionEventType.REPLACE_COLLECTION) {
            clearUserProperties()
        }

        assertEquals(setOf("METRO 1 Bastille"), consent.getProperties()["favorite_schedules"])
        // The keys are cleared before the new collection is applied.
        assertEquals(
            listOf(CollectionEventType.CLEAR_COLLECTION, CollectionEventType.REPLACE_COLLECTION),
            batch.actions.map { it.first }
        )
    }

    @Test
    fun withoutTheClearRequestOnlyTheActionReachesTheChannels() {
        val batch = RecordingDelegate()
        val tracker = FeedbackTracker(null, batch, null, null, null, null, null, null)

        tracker.trackAction(mapOf("lines" to "A"), CollectionEventType.ADD_TO_COLLECTION)

        assertEquals(listOf(CollectionEventType.ADD_TO_COLLECTION to mapOf<String, Any>("lines" to "A")), batch.actions)
    }
}
