/*
 * Checks that ConfigBuilder.create followed by save writes its settings to the preferences named
 * by Config.prefName, each under its field name plus "_TAG_KEY", and that every create empties the
 * queue held on Config.
 */
package app.config4

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = android.app.Application::class)
class ConfigBuilderTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun savedSettingsAreStoredUnderTheirFieldNames() {
        ConfigBuilder.create(context, "device-42").setBaseUrl("http://localhost:8080").save()

        val prefs = context.getSharedPreferences(Config.prefName, Context.MODE_PRIVATE)
        assertEquals("device-42", prefs.getString("apiKey_TAG_KEY", null))
        assertEquals("http://localhost:8080", prefs.getString("baseUrl_TAG_KEY", null))
        // The batch size is saved though this test never sets it, so it holds Config's own value.
        assertEquals(Config.batchSize, prefs.getInt("batchSize_TAG_KEY", -1))
        assertTrue(prefs.contains("eventQueue_TAG_KEY"))
    }

    @Test
    fun eachCreateStartsAnEmptyEventQueue() {
        ConfigBuilder.create(context, "a")
        // An item queued after the first create must be gone after the second, since the queue
        // lives on Config across builders.
        Config.eventQueue.add("queued")
        val builder = ConfigBuilder.create(context, "b")
        assertTrue(Config.eventQueue.isEmpty())
        assertEquals(builder, ConfigBuilder.create(context, "c"))
    }
}
