package server

import android.os.Looper
import app.config3.NetworkConfig
import java.time.Duration
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A job test's started app (MainApplication) on its own stub server: before the test the server starts and the app's
 * address setting points at it, and koin-compose's locals at this app (pointKoinComposeAtThisApp); after it, the
 * test's screens close, the server stops, and Koin and the app's log trees go, for the next test's app.
 */
class StartedAppOnStubServer : ExternalResource() {

    lateinit var server: StubServer
        private set
    private lateinit var restoreKoinCompose: () -> Unit

    override fun before() {
        server = StubServer.start(0)
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    override fun after() {
        try {
            restoreKoinCompose()
        } finally {
            server.stop()
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }
}

/** Runs the main looper, its clock going on (the frames lay out screens and lists), until [read] gives a value, for 15 seconds at most. */
fun <T> waitWhileTheClockRuns(read: () -> T?): T? {
    val deadline = System.currentTimeMillis() + 15_000
    while (read() == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    return read()
}
