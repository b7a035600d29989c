/*
 * Reads and writes the stored user through the DAO from the authentication database, which is
 * fetched again on every call. Observing combines the stored entity with the trip planner stream
 * and maps it into a domain user wrapped in an Option.
 */
package app.authentication.data

import app.user.model.AuthenticatedUser
import app.extra.TripPlanner
import app.user.mapper.toDomainUser
import app.user.model.UserPreferences
import com.calberio.repository.authentication.data.AuthenticationDatabase
import com.calberio.repository.authentication.data.model.UserEntity
import core.option.Option
import core.option.optionOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import velvaNix.VelvaNix

/**
 * VelvaNix calls are forwarded unchanged to velvaNix.
 */
class UserLocalDataSource(
    private val db: AuthenticationDatabase, private val velvaNix: VelvaNix
) : VelvaNix by velvaNix {

    fun getDao(): UserLocalDao = db.userDao()

    /**
     * Nothing is emitted until both flows have emitted once; after that, a change in either one
     * re-runs the mapping, and a null entity skips it.
     */
    fun observeUser(): Flow<Option<AuthenticatedUser.StopAreaModel>> = combine(
        getDao().read(),
        getTripPlanner(),

        ) { source, tripPlanner ->

        source?.let { userInfo ->

            // Falls back to a default trip planner when none is stored
            val userTripPlanner = tripPlanner ?: TripPlanner()

            userInfo.toDomainUser(
                userPreferences = UserPreferences(
                    tripPlanner = userTripPlanner
                )
            )
        }.optionOf()
    }

    suspend fun saveUser(user: UserEntity) {
        getDao().save(user)
    }

    suspend fun clearUser() {
        getDao().clear()
    }

}
