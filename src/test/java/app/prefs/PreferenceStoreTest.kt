/*
 * Checks PreferenceStore against Robolectric's SharedPreferences. Values stored under a section
 * and key read back. An absent key, or one holding another type, yields the given default. Secure
 * strings are stored transformed, and plain text under a secure key loads as an empty string.
 * Malformed JSON gives the default from getObjectOrDefault but throws from getObject.
 */
package app.prefs

import android.content.Context
import app.config4.Config
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.google.gson.JsonSyntaxException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {

    /**
     * A data class, so a read-back object equals a new one with the same name.
     */
    data class Zone(val name: String) : Serializable

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Tests write to this file directly to plant raw values, and read it to see what the store
     * wrote.
     */
    private fun defaultFile() = context.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE)

    /**
     * Both static context holders are set before each test, so the store and the SDK code have the
     * application context.
     */
    @Before
    fun giveTheStoreItsContexts() {
        ContextProvider.applicationContext = context
        Config.context = context
    }

    @Test
    fun aStoredValueReadsBackAndAnAbsentKeyOrAnotherTypeGivesTheDefault() {
        PreferenceStore.storeValueInDb("cards", "installed", true)
        PreferenceStore.storeValueInDb("cards", "zone", Zone("A"))
        PreferenceStore.storeValueInDb("cards", "label", "Navigo")

        assertEquals(true, PreferenceStore.getBooleanInDb("cards", "installed", false))
        assertEquals(Zone("A"), PreferenceStore.getObjectInDb("cards", "zone", Zone::class.java, Zone("none")))
        assertEquals("Navigo", PreferenceStore.getStringInDb("cards", "label", "-"))
        // label holds a string, so reading it as a boolean gives the default instead of throwing.
        assertEquals(false, PreferenceStore.getBooleanInDb("cards", "label", false))
        assertEquals("-", PreferenceStore.getStringInDb("cards", "absent", "-"))
    }

    @Test
    fun aSecureKeyNeverGivesOrKeepsPlainText() {
        assertEquals("", PreferenceStore.loadSecureString(DbKey.JWT_TOKEN))

        defaultFile().edit().putString(DbKey.JWT_TOKEN.name, "plain-token").commit()
        // A value written without the store's encoding is not returned as it stands; the load
        // gives an empty string.
        assertEquals("", PreferenceStore.loadSecureString(DbKey.JWT_TOKEN))

        val stored = PreferenceStore.storeSecureString(DbKey.PROXY_API_KEY, "secret")
        // Neither the returned value nor the one kept in the file equals the input.
        assertNotEquals("secret", stored)
        assertNotEquals("secret", defaultFile().getString(DbKey.PROXY_API_KEY.name, ""))
    }

    @Test
    fun malformedJsonGivesTheDefaultObjectOrReachesTheCaller() {
        defaultFile().edit().putString("zone", "{broken").commit()
        val none = Zone("none")

        // The exact default instance comes back, not an equal copy.
        assertSame(none, PreferenceStore.getObjectOrDefault("zone", Zone::class.java, none))
        assertThrows(JsonSyntaxException::class.java) { PreferenceStore.getObject("zone", Zone::class.java) }
    }
}
