/*
 * Drives SDKTagManager through two recording collectors, registered under BATCH and SOLRAREN. Both
 * delegate everything except track to one DefaultSDKTagDelegate, which works on the "tags"
 * preference file. The tracking tests look at what each recorder received. The user-property,
 * consent and device-id tests read the shared default delegate, or write the same preferences
 * directly. setUp clears that file first, so answers and properties stored by an earlier test do
 * not carry over.
 */
package com.calberio.sdktagmanager

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.sdktagmanager.events.BatchUserProperties
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.sdktagmanager.trackbuilder.extras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SDKTagManagerTest {

    /** A collector that keeps what it is sent, on top of the shared default delegate. */
    private class RecordingDelegate(default: DefaultSDKTagDelegate) : SDKTagDelegate by default {
        /**
         * Holds each delivered event name with its tags, in the order they were sent.
         */
        val sent = mutableListOf<Pair<String, List<ISTag<*>>>>()
        /**
         * Only track is overridden, so calls such as user-property updates still reach the shared
         * default delegate, and both recorders write into one store.
         */
        override fun track(event: String, type: String?, tags: List<ISTag<*>>) {
            sent += event to tags
        }
    }

    private lateinit var default: DefaultSDKTagDelegate
    private lateinit var batch: RecordingDelegate
    private lateinit var solraren: RecordingDelegate
    private lateinit var manager: SDKTagManager

    @Before
    fun setUp() {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("tags", Context.MODE_PRIVATE)
        // commit writes synchronously, so the clear is done before the delegate reads the file.
        prefs.edit().clear().commit()
        default = DefaultSDKTagDelegate(prefs)
        batch = RecordingDelegate(default)
        solraren = RecordingDelegate(default)
        // Only these two keys are registered, so a collector block with any other name has no
        // delegate to reach.
        manager = SDKTagManager(mapOf(SDKTagManager.BATCH to batch, SDKTagManager.SOLRAREN to solraren))
    }

    @Test
    fun trackSendsTheEventToTheNamedCollectorsOnly() {
        manager.track(Events.HOME_SHUTTER_NEWS.value) {
            tags = listOf(BaseTag("link", "https://example.org"))
            batch { }
            // matomo has no registered delegate, and solraren is not named in this block, so only
            // batch gets the event.
            matomo { }
        }

        assertEquals(listOf(Events.HOME_SHUTTER_NEWS.value to listOf(BaseTag("link", "https://example.org"))), batch.sent)
        assertTrue(solraren.sent.isEmpty())
    }

    @Test
    fun aCollectorBlockRenamesTheEventAndAddsExtras() {
        manager.track {
            // A collector's own name replaces the event name for that collector, and each extras
            // pair becomes a BaseTag.
            batch("install_success") { extras("support" to "card") }
            // A name with no block still sends, with an empty tag list.
            solraren("screen")
        }

        assertEquals(listOf("install_success" to listOf<ISTag<*>>(BaseTag("support", "card"))), batch.sent)
        assertEquals(listOf("screen" to emptyList<ISTag<*>>()), solraren.sent)
    }

    @Test
    fun anEventWithoutANameIsNotSent() {
        // Neither the call nor the block gives a name, so nothing is delivered.
        manager.track { batch { } }

        assertTrue(batch.sent.isEmpty())
    }

    @Test
    fun userPropertiesMergeOrReplaceAndDropNullValues() {
        // The null value for "b" is dropped, leaving {a=1}.
        manager.updateUserProperties(mapOf("a" to 1, "b" to null), caching = true) { batch() }
        // With the default caching the new value is merged in, giving {a=1, c=2}.
        manager.updateUserProperties(mapOf("c" to 2)) { batch() }
        assertEquals(mapOf("a" to 1, "c" to 2), default.getUserProperties())

        // Replace discards a and c, leaving only the ticket entry.
        manager.replaceUserProperties(mapOf(BatchUserProperties.LAST_TICKET_PAID.value to "pass")) { batch() }
        assertEquals(mapOf(BatchUserProperties.LAST_TICKET_PAID.value to "pass"), default.getUserProperties())

        // caching = false also discards what was stored, so only d=3 remains.
        manager.updateUserProperties(mapOf("d" to 3), caching = false) { batch() }
        assertEquals(mapOf("d" to 3), default.getUserProperties())
    }

    @Test
    fun consentNeedsAnExplicitAnswerOnlyWhenThePrivacyChoiceIsAsked() {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("tags", Context.MODE_PRIVATE)

        // When the privacy choice is not asked, consent counts as given even though no answer is
        // stored.
        assertTrue(default.hasUserChosenOptIn("answered", "optedOut", hasUserChosenPrivacy = false))
        // When it is asked, a missing answer key means no consent.
        assertFalse(default.hasUserChosenOptIn("answered", "optedOut", hasUserChosenPrivacy = true))

        prefs.edit().putBoolean("answered", true).commit()
        assertTrue(default.hasUserChosenOptIn("answered", "optedOut", hasUserChosenPrivacy = true))

        // An opt-out flag makes the result false whether or not the privacy choice is asked.
        prefs.edit().putBoolean("optedOut", true).commit()
        assertFalse(default.hasUserChosenOptIn("answered", "optedOut", hasUserChosenPrivacy = true))
        assertFalse(default.hasUserChosenOptIn("answered", "optedOut", hasUserChosenPrivacy = false))
    }

    @Test
    fun theDeviceIdIsKeptAcrossInstances() {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("tags", Context.MODE_PRIVATE)

        // A second delegate on the same preferences reports the same id, so the id is kept in that
        // file rather than only in memory.
        assertEquals(default.getDeviceId(), DefaultSDKTagDelegate(prefs).getDeviceId())
    }
}
