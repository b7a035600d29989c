/*
 * Background work that reads the user's favorite schedules and sends them to the feedback tracker
 * as one collection that replaces the previous one. Dependencies come from Koin injection, and the
 * work reports success once tracking returns.
 */
package com.`is`.android.views

import analytics.CollectionEventType
import analytics.FeedbackTracker
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.favorites.repository.FavoriteRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.tracking2.AnalyticsEvent
import com.`is`.android.sharedextensions.fresh

class TrackVelvoVikWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams), KoinComponent {

    private val useCase: FavoriteRepository by inject()
    private val analyticsRepository: FeedbackTracker by inject()

    override suspend fun doWork(): Result {
        val favoriteSchedule = useCase.scheduleFavoritesStore().fresh()
        // Each label joins mode, short name and stop point name with spaces; a schedule with no
        // line produces the text "null" for the first two parts.
        val stopPointLabels = favoriteSchedule.map { "${it.line?.mode} ${it.line?.shortName} ${it.stopPointName}" }

        // Replaces the whole favorite schedules collection in the user properties
        analyticsRepository.trackAction(mapOf(AnalyticsEvent.FAVORITE_SCHEDULES_COLLECTION.value to stopPointLabels), CollectionEventType.REPLACE_COLLECTION) {
            clearUserProperties()
        }
        return Result.success()
    }
}
