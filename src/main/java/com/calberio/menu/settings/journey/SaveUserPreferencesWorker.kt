/*
 * Background work that takes the current TripPlanner from VelvaNix and stores it in one of two
 * places. If a JourneyPlanner is registered and the user is logged in, the planner goes to
 * planTrip and the work succeeds. Otherwise the planner is written back into VelvaNix and the work
 * is reported as failed.
 */
package com.calberio.menu.settings.journey

import android.content.Context
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import app.trip.planning.JourneyPlanner
import app.token.TokenDataSource
import app.extra.TripPlanner
import velvaNix.VelvaNix

@Keep
class SaveUserPreferencesWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    /**
     * injectOrNull yields null when no JourneyPlanner is registered, which steers doWork to the
     * VelvaNix branch rather than throwing.
     */
    private val userRepository: JourneyPlanner? by GlobalContext.get().injectOrNull<JourneyPlanner>()
    private val tokenRepository: TokenDataSource by inject()
    private val velvaNix: VelvaNix by inject()

    override suspend fun doWork(): Result {
        // If the flow ends without emitting, or its first value is null, a default TripPlanner is
        // used instead.
        val tripPlanner = velvaNix.getTripPlanner().firstOrNull() ?: TripPlanner()

        return withContext(Dispatchers.IO) {
            if (userRepository != null && tokenRepository.isLoggedIn()) {

                Logger2.log("{userRepository} w/ connected user found, preferences will be saved in {userRepository}")
                userRepository?.planTrip(tripPlanner)

                Result.success()
            } else {
                Logger2.log("{userRepository} is null or no user is connected, preferences will be saved in {velvaNix}")

                velvaNix.setTripPlanner(tripPlanner)

                // This path ends as failure even after the planner has been stored in VelvaNix.
                Result.failure()
            }
        }
    }
}
