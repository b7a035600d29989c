/*
 * Checks that GetAuthenticatedUserUseCase.load turns the planner's stored user into a result: Some
 * gives Success with that user and None gives an Error. The planner is a stub whose state store
 * fetches a fixed Option, so that value alone is what the tests vary.
 */
package authentication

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

class GetAuthenticatedUserUseCaseTest {

    /** A planner whose user store fetches [user]. */
    private class StoredUserPlanner(user: Option<AuthenticatedUser.StopAreaModel>) : JourneyPlanner {
        override suspend fun initialize() = Unit
        override val resultsFlow: Flow<AuthenticatedUser.StopAreaModel?> = flowOf(null)
        override val stateFlow: Store<Unit, Option<AuthenticatedUser.StopAreaModel>> =
            StoreBuilder.from(Fetcher.of { _: Unit -> user }).build()

        override suspend fun planTrip(tripPlanner: TripPlanner): Result<Unit> = Result.Success(Unit)
        override suspend fun close() = Unit
    }

    private val user = AuthenticatedUser.StopAreaModel(
        id = 7L,
        lastName = "Martin",
        firstName = "Claire",
        email = "claire.martin@example.org",
        phone = null,
        imageUrl = null,
        birthdate = null,
        address = null,
        preferences = null,
        transitPasses = emptySet(),
    )

    @Test
    fun load_givesTheSignedInUser() = runBlocking {
        val result = GetAuthenticatedUserUseCase(StoredUserPlanner(Option.Some(user))).load()

        // The data must equal the stored user; StopAreaModel is compared by equals.
        assertEquals(Result.Success(user), result)
    }

    @Test
    fun load_withNoSignedInUserIsAnError() = runBlocking {
        val result = GetAuthenticatedUserUseCase(StoredUserPlanner(Option.None)).load()

        // Only the Error type is checked, not its code or message.
        assertTrue(result is Result.Error)
    }
}
