/*
 * Checks MessagingService running inside the real MainApplication and its Koin graph. Each message
 * is built as a RemoteMessage from string pairs and passed to onMessageReceived. What was shown is
 * read back from Robolectric's shadow of the NotificationManager. Before each test a local
 * Firebase app is created if none exists, and after it the application's Koin context is stopped.
 * The token test also points the app at a stub server and waits for onNewToken to store the token.
 */
package app.push3

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.config3.MainApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.RemoteMessage
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.waitFor

/** A push message reaches the app's messaging service, which shows it through the Koin-bound push handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MessagingServiceTest {

    /**
     * The app has no Firebase options on this machine: the test gives it a local project (the
     * messaging topics client needs one), and takes down the crash-reporting log tree.
     */
    @Before
    fun startFirebaseLocally() {
        timber.log.Timber.uprootAll()
        // A default Firebase app may already exist when a test runs, and FirebaseApp.initializeApp
        // throws if one is already there, hence the check.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("local").setApiKey("local").build()
        )
    }

    @After
    fun stopTheApplicationsKoin() {
        // startKoin throws if a Koin context is already running, so each test's MainApplication
        // needs the previous one stopped.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Read fresh each time rather than cached, since the application belongs to the running test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow records every notification and channel posted through the system service.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun receive(vararg data: Pair<String, String>) {
        // A new service per message, with onCreate run before the message is delivered.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // Each pair becomes a string extra of the bundle, which RemoteMessage exposes as its data.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
    }

    @Test
    fun aMessageWithoutTypeIsShownOnThePushChannelWithItsTitleAndText() {
        receive("title" to "Line 4 closed", "message" to "Works until Sunday")

        val shown = notifications.allNotifications.single()
        assertEquals("Line 4 closed", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Works until Sunday", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        // A message without message_code goes to channel "4", and that channel must also have been
        // created.
        assertEquals("4", shown.channelId)
        assertTrue(notifications.notificationChannels.any { it.id == "4" })
    }

    @Test
    fun aTrafficMessageIsDroppedWhenTrafficNotificationsAreOffAndShownWhenOn() {
        val prefs = KoinJavaComponent.getKoin().get<SharedPreferences>()
        // commit writes synchronously, so the setting is in place before the message arrives.
        prefs.edit().putBoolean("pref_push_notifications_info_trafic_enabled", false).commit()
        // Message code 12 is checked against the traffic setting, which is off here, so nothing is
        // posted.
        receive("title" to "Delays", "message" to "Signal failure", "message_code" to "12")
        assertEquals(0, notifications.size())

        prefs.edit().putBoolean("pref_push_notifications_info_trafic_enabled", true).commit()
        receive("title" to "Delays", "message" to "Signal failure", "message_code" to "12")
        // size counts every notification posted in this test, so 1 means only the second message
        // was shown.
        assertEquals(1, notifications.size())
    }

    @Test
    fun aRefreshedTokenIsSentToTheServerAndKept() {
        // Started here rather than in a @Before method, since only this test needs a server.
        val server = StubServer.start(0)
        try {
            val koin = KoinJavaComponent.getKoin()
            val prefs = koin.get<SharedPreferences>()
            // The server address goes into the Koin-bound preferences under the key the other
            // tests also set.
            prefs.edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
            koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))

            val service = Robolectric.buildService(MessagingService::class.java).create().get()
            // onNewToken returns before the send finishes; waitFor polls until the token appears
            // in the preferences.
            service.onNewToken("refreshed-token")

            assertEquals("refreshed-token", waitFor { prefs.getString("pref_push_token", null) })
        } finally {
            // In finally so the server stops even when the wait or the assertion fails.
            server.stop()
        }
    }
}
