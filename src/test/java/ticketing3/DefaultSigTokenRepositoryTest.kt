/*
 * Checks DefaultSigTokenRepository against an in-memory Room SigTokenDatabase and a remote source
 * that counts its calls. Each test gets a fresh database in setUp, which tearDown closes, so no
 * token carries over from one test to the next. The remote is an anonymous RemoteCardSource that
 * bumps the shared fetches counter on every call and returns a fixed Result. That lets a test tell
 * a read served from the sig_token table from a call to the server. Store5's get(Unit) on
 * observeRecords drives the repository's read path.
 */
package ticketing3

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenResponse
import app.cyririo.datasource.RemoteCardSource
import app.cyririo.datasource.SigTokenRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdata.datasources.SigTokenDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.impl.extensions.get
import org.robolectric.RobolectricTestRunner

/**
 * The SIG app token: fetched once from the SIG auth server, kept in the sig_token table, and served
 * from there to the SIG interceptor.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultSigTokenRepositoryTest {

    /**
     * Rebuilt before every test. Both local and the repository under test read and write through
     * it.
     */
    private lateinit var database: SigTokenDatabase
    private lateinit var local: SigTokenRepository
    /**
     * JUnit makes a new instance per test, so the count starts at 0. The first test expects
     * exactly 1 after two reads, which shows the second read never reached the remote.
     */
    private var fetches = 0

    @Before
    fun setUp() {
        // allowMainThreadQueries lets Room accept queries from the test thread, which the
        // runBlocking bodies never leave.
        database = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(),
            SigTokenDatabase::class.java
        ).allowMainThreadQueries().build()
        local = SigTokenRepository(database)
    }

    @After
    fun tearDown() {
        database.close()
    }

    /**
     * Every call returns the same answer. Bumping the counter is the only other thing it does.
     */
    private fun remote(answer: Result<TokenResponse>) = object : RemoteCardSource {
        override suspend fun fetch(): Result<TokenResponse> {
            fetches++
            return answer
        }
    }

    @Test
    fun fetchedTokenIsStoredAndLaterReadsComeFromTheDatabase() = runBlocking {
        val server = remote(
            Result.Success(TokenResponse(access_token = "sig-1", expires_in = 3600, scope = "passes:read", token_type = "Bearer"))
        )
        val repository = DefaultSigTokenRepository(local, server)

        // get(Unit) returns the first data response or throws on an error response;
        // failedFetchStoresNothing relies on the throw.
        val token = repository.observeRecords().get(Unit)

        assertEquals("sig-1", token.accessToken)
        assertEquals("Bearer", token.tokenType)
        // expiresAt is compared in epoch seconds. A 3600-second lifetime must put it after the
        // current second.
        assertTrue(token.expiresAt > System.currentTimeMillis() / 1000)
        assertEquals("sig-1", local.getTokens().first()?.accessToken)

        // A second read of the same key. With fetches still 1 below, it came from sig_token, not
        // from the remote.
        assertEquals("sig-1", repository.observeRecords().get(Unit).accessToken)
        assertEquals(1, fetches)
    }

    @Test
    fun failedFetchStoresNothing() = runBlocking {
        val repository = DefaultSigTokenRepository(local, remote(Result.Error(IllegalStateException("down"))))

        // runCatching turns the exception that get throws on the error response into a value the
        // test can check.
        val failure = runCatching { repository.observeRecords().get(Unit) }.exceptionOrNull()

        assertTrue(failure != null)
        // The failed fetch left the table empty, so the next read would ask the server again.
        assertNull(local.getTokens().first())
    }

    @Test
    fun tableKeepsOnlyTheLatestTokenUntilCleared() = runBlocking {
        val first = app.token.AuthToken("a", 10, "s", "Bearer")
        val second = app.token.AuthToken("b", 20, "s", "Bearer")

        // Two inserts in a row, and the read below sees only the second. An insert replaces the
        // stored token instead of adding another row.
        local.insert(first)
        local.insert(second)
        assertEquals(second, local.getTokens().first())

        local.clear()
        assertNull(local.getTokens().first())
    }
}
