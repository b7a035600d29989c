package app.config3

import app.push3.TopicClient
import app.push4.FirebaseMessagingTopics
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The started app's push topic: Firebase starts from the local options, and the network's topic goes to the real
 * messaging client (no Google services on this machine, so nothing is sent). Without Firebase options or the
 * messaging component, the topic client can't be made and the subscription throws.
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
    fun theNetworksTopicGoesToTheMessagingClient() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("transit-app-local", FirebaseApp.getInstance().options.projectId)
        val suffix = NetworkConfig.getNetworkSuffix(app)!!

        val topics = KoinJavaComponent.getKoin().get<TopicClient>()
        assertTrue(topics is FirebaseMessagingTopics)
        topics.subscribe(suffix)
        topics.unsubscribe(suffix)
    }
}
