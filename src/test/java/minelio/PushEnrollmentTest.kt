/*
 * Exercises GetEnrollmentStatusUseCase and PushEnrollUseCase with hand-written fakes for the
 * session, the messaging token and the registration back end, all sharing one preferences file.
 * BackEnd hands out its queued answers in order and records each token it receives, so the tests
 * can count round trips. An enrolled result is written to the preferences by either use case. This
 * is why a later check given an empty BackEnd still succeeds: it never has to ask.
 */
package minelio

import android.content.Context
import app.push3.TopicClient
import app.services.contracts.DeviceRegistrationService
import app.token.CachedUser
import app.token.TokenDataSource
import com.calberio.core.utilities.result.Result
import enrollment.Enrollment
import enrollment.EnrollmentStatus
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The device's push enrollment behind the profile's communication preferences: the status check
 * (GetEnrollmentStatusUseCase) and the enrollment (PushEnrollUseCase), which share the stored flag.
 */
@RunWith(RobolectricTestRunner::class)
class PushEnrollmentTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("push", Context.MODE_PRIVATE)

    /**
     * Only isLoggedIn is answered. Every other member throws, so any use of them by the use cases
     * fails the test.
     */
    private class Session(private val loggedIn: Boolean) : TokenDataSource {
        override val sessionFlow get() = throw UnsupportedOperationException()
        override val authStates get() = throw UnsupportedOperationException()
        override suspend fun isLoggedIn() = loggedIn
        override suspend fun storeUserToken(userToken: CachedUser?) = throw UnsupportedOperationException()
        override suspend fun getTokenByCode(code: String, codeVerifier: String?) = throw UnsupportedOperationException()
    }

    /**
     * sync returns the given token; null models a device that has no push token.
     */
    private class Messaging(private val token: String?) : TopicClient {
        override suspend fun sync() = token
        override fun subscribe(topic: String) = Unit
        override fun unsubscribe(topic: String) = Unit
    }

    /** Answers each registration with the next of [answers] and records the tokens it was given. */
    private class BackEnd(vararg answers: Result<Enrollment>) : DeviceRegistrationService {
        private val pending = ArrayDeque(answers.toList())
        val tokens = mutableListOf<String>()
        override suspend fun registerDevice(deviceToken: String): Result<Enrollment> {
            tokens += deviceToken
            // removeFirst throws NoSuchElementException once the queue is empty, so any
            // registration beyond the prepared answers fails the test.
            return pending.removeFirst()
        }
    }

    private fun enrollment(status: EnrollmentStatus) =
        Result.Success(Enrollment("ada", "tok", "ANDROID", status, null, null))

    @Test
    fun theStatusIsAskedOfTheBackEndUntilTheDeviceIsKnownEnrolled() = runBlocking {
        val signedOut = GetEnrollmentStatusUseCase(BackEnd(), Session(false), Messaging("tok"), prefs).check()
        // Signed out, the check fails with IllegalStateException, and the empty BackEnd shows no
        // registration was needed to reach that answer.
        assertTrue((signedOut as Result.Error).exception is IllegalStateException)

        // The first answer is a 404 error, read as an unknown token. The second is an enabled
        // enrollment.
        val backEnd = BackEnd(Result.Error(IOException("unknown token"), code = 404), enrollment(EnrollmentStatus.ENABLED))
        val check = GetEnrollmentStatusUseCase(backEnd, Session(true), Messaging("tok"), prefs)
        // A token the back end doesn't know counts as not enrolled, and nothing is stored.
        assertEquals(Result.Success(false), check.check())
        assertEquals(Result.Success(true), check.check())
        // Enrolled is stored: the next check answers without asking again.
        assertEquals(Result.Success(true), check.check())
        // There are three checks but only two registrations, because the third check is answered
        // from the stored flag.
        assertEquals(listOf("tok", "tok"), backEnd.tokens)
    }

    @Test
    fun enrollingTriesAFailedRegistrationOnceMoreAndNeedsAToken() = runBlocking {
        val noToken = BackEnd()
        // Messaging(null) yields no token, so the enrollment fails with IOException before any
        // registration is sent.
        val refused = PushEnrollUseCase(noToken, Session(true), Messaging(null), prefs).refresh()
        assertTrue((refused as Result.Error).exception is IOException)
        assertEquals(emptyList<String>(), noToken.tokens)

        // The back end fails once with IOException and then succeeds. The enrollment retries once
        // and returns success, sending the same token twice.
        val backEnd = BackEnd(Result.Error(IOException("timeout")), enrollment(EnrollmentStatus.ENABLED))
        assertEquals(Result.Success(Unit), PushEnrollUseCase(backEnd, Session(true), Messaging("tok"), prefs).refresh())
        assertEquals(listOf("tok", "tok"), backEnd.tokens)
        // The status check reads what the enrollment stored.
        assertEquals(Result.Success(true), GetEnrollmentStatusUseCase(BackEnd(), Session(true), Messaging("tok"), prefs).check())
    }
}
