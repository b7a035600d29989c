/*
 * Checks DefaultLogOutUserUseCase.sync against a RecordingPlanner that appends the name of each of
 * its calls to a shared list. The before-log-out hook must run before the planner's close. An
 * exception thrown by close must come back as a Result.Error holding that same exception rather
 * than escape from sync.
 */
package app.logout

import app.extra.TripPlanner
import app.trip.planning.JourneyPlanner
import app.user.model.AuthenticatedUser
import com.calberio.core.utilities.result.Result
import core.option.Option
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultLogOutUserUseCaseTest {

    /** Records the order of the calls the log-out makes; [closeFailure] is thrown by close(). */
    private class RecordingPlanner(
        private val calls: MutableList<String>,
        private val closeFailure: Exception? = null,
    ) : JourneyPlanner {
        /**
         * Recorded but absent from the expected list, so a sync that called initialize would fail
         * the first test.
         */
        override suspend fun initialize() {
            calls += "initialize"
        }

        /**
         * Fixed values that neither test asserts on: resultsFlow emits a single null, and
         * stateFlow's fetcher always returns Option.None.
         */
        override val resultsFlow: Flow<AuthenticatedUser.StopAreaModel?> = flowOf(null)

        override val stateFlow: Store<Unit, Option<AuthenticatedUser.StopAreaModel>> =
            StoreBuilder.from(Fetcher.of<Unit, Option<AuthenticatedUser.StopAreaModel>> { Option.None }).build()

        override suspend fun planTrip(tripPlanner: TripPlanner): Result<Unit> = Result.Success(Unit)

        override suspend fun close() {
            calls += "close"
            // Thrown after "close" is recorded, so a failing close still appears in calls.
            closeFailure?.let { throw it }
        }
    }

    @Test
    fun logOut_runsTheHookThenClosesTheSession() = runBlocking {
        val calls = mutableListOf<String>()
        val useCase = DefaultLogOutUserUseCase(
            beforeLogOutHook = object : BeforeLogOutHook {
                override suspend fun run() {
                    calls += "hook"
                }
            },
            dataSource = RecordingPlanner(calls),
        )

        val result = useCase.sync()

        assertTrue(result is Result.Success)
        // The order is checked, not just membership: the hook's entry must come before close.
        assertEquals(listOf("hook", "close"), calls)
    }

    @Test
    fun logOut_aFailedCloseIsReturnedAsAnError() = runBlocking {
        val failure = IllegalStateException("server unreachable")
        val useCase = DefaultLogOutUserUseCase(
            beforeLogOutHook = NoOpBeforeLogOutHook(),
            dataSource = RecordingPlanner(mutableListOf(), closeFailure = failure),
        )

        val result = useCase.sync()

        assertTrue(result is Result.Error)
        // The equality check needs the very exception close threw, not a wrapper around it.
        assertEquals(failure, (result as Result.Error).exception)
    }
}
