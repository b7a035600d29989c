package app.userinfo.consent

import android.graphics.Bitmap
import app.config3.MainApplication
import app.repository.contract.IdProvider
import app.repository.contract.StateSource
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import userinfo.managers.IdfmLocalUserManager

/**
 * The signed-in user's repository as the application's start list builds it (userInfoModule), on the
 * app's token store and sign-in configuration, signed out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class UserRepositoryJobTest {

    /** Crash reporting's log tree needs the Firebase app, which the test process does not start. */
    @Before
    fun noCrashReporting() {
        timber.log.Timber.uprootAll()
    }

    @After
    fun stopTheApplicationsKoin() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun repository(): UserConsentRepository {
        return KoinJavaComponent.getKoin().get()
    }

    @Test
    fun signedOutThereIsNoUserAndNoPreferenceIsSent() = runBlocking {
        val repository = repository()

        // The signed-in state as the main activity's view model reads it (the user module's StateSource).
        val state = KoinJavaComponent.getKoin().get<StateSource>()
        assertNull(withTimeout(5_000) { state().first() })
        // The connect id the last-update check sends (the user module's IdProvider): none signed out.
        assertNull(KoinJavaComponent.getKoin().get<IdProvider>().fetchId())
        val sent = repository.updateEmailPreferences(infoTrafficEmail = true, elevatorEmail = false)
        assertTrue(sent.toString(), sent is Result.Error)
    }

    @Test
    fun threeCountedPhotoChangesAYearThenNoMore() = runBlocking {
        val users = KoinJavaComponent.getKoin().get<IdfmLocalUserManager>()
        val photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)

        users.updatePhoto("ada@example.org", photo, shouldUpdate = false)
        repeat(2) { users.updatePhoto("ada@example.org", photo, shouldUpdate = true) }
        assertTrue("two counted changes leave one more", users.retrievePhoto("ada@example.org").second)

        users.updatePhoto("ada@example.org", photo, shouldUpdate = true)
        assertFalse("the third counted change uses up the year", users.retrievePhoto("ada@example.org").second)
        assertTrue("another user's count is apart", users.retrievePhoto("other@example.org").second)
    }
}
