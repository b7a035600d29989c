/*
 * Checks the event store against the Robolectric application's files directory. Each test starts
 * from an emptied store, and tearDown puts back the cap that one test lowers. Events are read back
 * in the order they were saved, with their information maps. The oldest events are dropped once
 * the cap is passed, and a clear leaves nothing to read.
 */
package com.cysafen.sdk.ugap.events.sdk.storage

import androidx.test.core.app.ApplicationProvider
import com.cysafen.sdk.ugap.events.sdk.config.Config
import com.cysafen.sdk.ugap.events.sdk.models.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.sql.Timestamp

/**
 * The SDK keeps the events it has not sent yet in an encrypted file, capped at
 * Config.MAX_NUMBER_OF_EVENTS.
 */
@RunWith(RobolectricTestRunner::class)
class EventStorageTest {

    /**
     * Read once per test instance, before any test changes the cap, so tearDown can restore it;
     * Config.MAX_NUMBER_OF_EVENTS is shared state that outlives a single test.
     */
    private val defaultMax = Config.MAX_NUMBER_OF_EVENTS

    @Before
    fun setUp() {
        // The store reaches its file through Config.context, so the context has to be set before
        // the singleton is used.
        Config.context = ApplicationProvider.getApplicationContext()
        EventStorage.getInstance().clearEvents()
    }

    @After
    fun tearDown() {
        Config.MAX_NUMBER_OF_EVENTS = defaultMax
    }

    private fun event(type: String) =
        Event(type, false, "client-1", Timestamp(1_700_000_000_000L), hashMapOf("STATUS" to "ELIGIBLE"))

    @Test
    fun savedEventsAreReadBackFromTheEncryptedFileKeepingOnlyTheNewest() {
        // With a cap of 2, saving three events keeps the last two: INIT_SIM is dropped, leaving
        // ELI_SIM then READ_CARD. The store is cleared again once the cap is set, so the count
        // starts from zero under the new cap.
        Config.MAX_NUMBER_OF_EVENTS = 2
        EventStorage.getInstance().clearEvents()
        val storage = EventStorage.getInstance()

        storage.saveEvents(event("INIT_SIM"))
        storage.saveEvents(event("ELI_SIM"))
        storage.saveEvents(event("READ_CARD"))

        val saved = storage.getsSavedEvents()
        assertEquals(listOf("ELI_SIM", "READ_CARD"), saved.map { it.event_type })
        assertEquals("ELIGIBLE", saved.last().informations["STATUS"])

        // The file must hold bytes but not an event type in plain text. Decoding as ISO-8859-1
        // maps every byte to one character, so the search never trips on malformed text.
        val file = File(Config.context.filesDir, "events_save.log")
        assertTrue(file.length() > 0)
        assertFalse(String(file.readBytes(), Charsets.ISO_8859_1).contains("READ_CARD"))
    }

    @Test
    fun clearedEventsStayClearedWhenReadAgain() {
        val storage = EventStorage.getInstance()
        storage.saveEvents(event("INIT_HCE"))

        // Clearing right after a save must leave the read path empty too, rather than returning
        // the saved INIT_HCE.
        storage.clearEvents()

        assertTrue(storage.getsSavedEvents().isEmpty())
    }
}
