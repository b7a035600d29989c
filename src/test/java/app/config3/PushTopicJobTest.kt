package app.config3

import android.content.Context
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The started app's push topic: Firebase starts from the local options, and the network's topic is queued on the real
 * messaging client (no Google services on this machine, so it stays queued and nothing is sent).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PushTopicJobTest {

    @After
    fun stop() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theNetworksTopicIsQueuedOnTheMessagingClient() {
        val app = RuntimeEnvironment.getApplication()
        val firebase = FirebaseApp.getInstance()
        assertEquals("transit-app-local", firebase.options.projectId)
        val suffix = NetworkConfig.getNetworkSuffix(app)!!

        MainApplication.storeUserId(app)

        // The messaging client keeps its pending topic operations, "S!topic" for a subscription, in its own preferences.
        val store = firebase.applicationContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        var queue = ""
        for (i in 0 until 50) {
            queue = store.getString("topic_operation_queue", "").orEmpty()
            if ("S!$suffix" in queue.split(",")) break
            Thread.sleep(100)
        }
        assertTrue(queue, queue.split(",").contains("S!$suffix"))
    }
}
