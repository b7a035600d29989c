package analytics

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.params.KeyValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackTrackerTest {

    private class RecordingDelegate : AnalyticsDelegate {
        val events = mutableListOf<Triple<String, String?, List<KeyValue<*>>>>()
        override val isEnabled = false
        override fun handleIntent(intent: Intent?) = Unit
        override fun reset() = Unit
        override fun trackEvent(event: String, type: String?, tags: List<KeyValue<*>>) {
            events += Triple(event, type, tags)
        }
        override fun trackAction(value: Map<String, Any>, action: CollectionEventType) = Unit
        override fun flush() = Unit
        override fun stop() = Unit
        override fun getProperties(): Map<String, Any?> = emptyMap()
        override fun mapKey(mapped: String?): String? = mapped
    }

    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("test_prefs", Context.MODE_PRIVATE)

    @Test
    fun trackWithEvent_sendsTheBuiltEventToTheChannelsItFills() {
        val solraren = RecordingDelegate()
        val matomo = RecordingDelegate()
        val batch = RecordingDelegate()
        val sent = mutableListOf<String>()
        val tracker = FeedbackTracker(null, batch, null, solraren, matomo, null, FeedbackManager(prefs), null)
        tracker.onEventSent = { channel, name, _, _ -> sent += "$channel:$name" }

        tracker.trackWithEvent("line_details") {
            configureSolraren { }
            configureMatomo { setClickName("favorite") }
        }

        assertEquals(listOf("line_details"), solraren.events.map { it.first })
        assertEquals("line_details", matomo.events.single().first)
        assertEquals("favorite", matomo.events.single().third.single().value)
        // No batch event was built, so the batch channel gets nothing.
        assertTrue(batch.events.isEmpty())
        assertEquals(listOf("solraren:line_details", "matomo:line_details"), sent)
    }

    @Test
    fun consent_followsTheStoredAnswerElseThePrivacyFeature() {
        val consent = ConsentAnalyticsDelegate(prefs)
        // No answer stored: tracking only while the app offers no privacy choice.
        assertTrue(consent.isConsentGiven("answered", "optedOut", false))
        assertFalse(consent.isConsentGiven("answered", "optedOut", true))

        prefs.edit().putBoolean("answered", true).putBoolean("optedOut", false).commit()
        assertTrue(consent.isConsentGiven("answered", "optedOut", true))
        prefs.edit().putBoolean("optedOut", true).commit()
        assertFalse(consent.isConsentGiven("answered", "optedOut", false))
    }

    @Test
    fun trackAction_editsTheUserPropertyCollections() {
        val consent = ConsentAnalyticsDelegate(prefs)
        consent.trackAction(mapOf("lines" to listOf("A", "B")), CollectionEventType.ADD_TO_COLLECTION)
        consent.trackAction(mapOf("lines" to "C"), CollectionEventType.ADD_TO_COLLECTION)
        consent.trackAction(mapOf("lines" to "A"), CollectionEventType.REMOVE_FROM_COLLECTION)
        assertEquals(setOf("B", "C"), consent.getProperties()["lines"])

        consent.trackAction(mapOf("lines" to listOf("D")), CollectionEventType.REPLACE_COLLECTION)
        assertEquals(setOf("D"), consent.getProperties()["lines"])

        consent.trackAction(mapOf("lines" to ""), CollectionEventType.CLEAR_COLLECTION)
        assertFalse(consent.getProperties().containsKey("lines"))
    }

    @Test
    fun deviceId_isMadeOnceAndKept() {
        val first = ConsentAnalyticsDelegate(prefs).getDeviceId()
        assertEquals(first, ConsentAnalyticsDelegate(prefs).getDeviceId())
    }
}
