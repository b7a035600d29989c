/*
 * A WorkManager coroutine worker refreshes the favourites home-screen widget in three writes to
 * its Glance state. First it marks the widget as loading, then it stores up to five favourites
 * with their line icons, and finally it adds each favourite's next departures and disruption icon,
 * clears loading and records an update time. Every write goes through updateWidgetState, which
 * edits the preferences and then redraws the widget.
 */
package com.calberio.widget

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.calberio.core.util.LineIconLoader
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import app.favorites.model.FavoriteItem
import app.favorites.repository2.FavoriteNextDepartureRepository
import app.disruptions.LineDirection
import app.disruption2.DisruptionIcons
import extensions.toIterableOrNull
import app.favorites.FavoritesRepository
import app.favorites.getVelvoVik
import app.nextdeparture.NextDepartureItemFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.R
import app.departure.NextDepartureEntry
import app.departure.ScheduleHolder
import app.util.encodeToBase64
import app.util.parseColorOrDefault
import app.util.toBitmapOrNull

class FavoritesWidgetWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(appContext, workerParameters), KoinComponent {

    /**
     * Resolved from Koin only on the first getRepository call, which happens in the departure
     * step.
     */
    private val repositoryLazy: Lazy<FavoriteNextDepartureRepository> = inject()

    companion object {
        /** Loads the placed widgets' favourites and their next departures (empty input data). */
        fun enqueue(context: Context) {
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<FavoritesWidgetWorker>().build())
        }
    }

    override suspend fun doWork(): Result {
        // Only the first placed widget's GlanceId is refreshed. If no widget is placed, the work
        // fails before any favourites are read.
        val manager = GlanceAppWidgetManager(appContext)
            .getGlanceIds(FavoritesWidget::class.java)
            .firstOrNull() ?: return Result.failure()
        updateWidgetState(manager) {
            FavoriteWidgetStateHelper.setLoading(it, true)
        }
        // First step is to show these items only with their names
        val favoritesSchedules = FavoritesRepository.getInstance(appContext)!!.getVelvoVik()
        // Caps the list at five favourites. Each item is paired with its source schedule so the
        // departure step can query the repository with it, and a missing icon becomes an empty
        // string.
        val widgetItems = favoritesSchedules.take(5).mapIndexed { _, schedule ->
            // load line icon if available
            val lineIcon = loadLineIcon(schedule)
            schedule to
                    schedule.toFavoriteWidgetItem(lineIcon ?: "")
        }

        // Saving the name-only items here lets the widget show them before the slower departure
        // lookups finish.
        updateWidgetState(manager) {
            FavoriteWidgetStateHelper.saveFavoritesLists(it, widgetItems.map { it.second })
        }

        // Second step is to load next departures
        val foundWidgetItems = widgetItems.map { (schedule, item) ->
            @Suppress("UNCHECKED_CAST")
            val lineDirection = getRepository().getNextDeparture(schedule as FavoriteItem<Any>)
            // This is 0 when the repository returns no line direction or the direction has no
            // alert.
            val disruptionIcon: Int = lineDirection
                ?.alert
                ?.let { DisruptionIcons.getIconRes(it) } ?: 0

            val pellaBex = if (lineDirection != null) buildDepartures(
                lineDirection,
                schedule
            ) else emptyList()

            // The copy keeps the name and icon from the first pass and adds only the disruption
            // and departure fields.
            item.copy(
                disruptionResId = disruptionIcon,
                pellaBex = pellaBex
            )
        }

        // Third step is to update GlanceState with our list of items
        updateWidgetState(manager) {
            // The list, the loading flag and the time are saved in one write, so the widget is
            // redrawn once with all three.
            FavoriteWidgetStateHelper.saveFavoritesLists(it, foundWidgetItems)
            FavoriteWidgetStateHelper.setLoading(it, false)
            FavoriteWidgetStateHelper.setUpdateTime(it)
        }

        return Result.success()
    }

    /**
     * Get FavoriteNextDepartureRepository from koin
     */
    private fun getRepository(): FavoriteNextDepartureRepository = repositoryLazy.value

    /**
     * Only the favourite's first stop area is used, and none yields an empty list. From the
     * factory's items, only ScheduleHolder and NextDepartureEntry entries are kept, at most two. A
     * null at any step also gives an empty list.
     */
    private fun buildDepartures(
        lineDirection: LineDirection,
        favoriteSchedule: FavoriteSchedule?,
    ): List<NextDepartureItem> {
        val nextDepartureItemFactory = NextDepartureItemFactory()

        val destination = favoriteSchedule?.direction?.type?.name ?: ""
        // line id from favorites
        val lineId = favoriteSchedule?.line?.id
        val stopArea = lineDirection.stopAreas.firstOrNull() ?: return emptyList()

        return nextDepartureItemFactory
            .createItems(stopArea, lineId, destination)
            ?.toIterableOrNull()
            ?.filter { it is ScheduleHolder || it is NextDepartureEntry }
            ?.take(2)
            ?.map { it!!.toNextDepartureItem(appContext) }
            ?: emptyList()
    }


    /**
     * Returns a Base64 bitmap string, or null when the favourite has no line or the drawable can't
     * become a bitmap. The size is the widget_line_icon_size dimension in pixels.
     */
    private suspend fun loadLineIcon(favoriteSchedule: FavoriteSchedule): String? {
        val imageSize = appContext.resources.getDimensionPixelSize(R.dimen.widget_line_icon_size)
        val line = favoriteSchedule.line ?: return null
        return LineIconLoader.instance
            .loadLineIconDrawable(
                appContext,
                line.id,
                line.imageTimestamp,
                line.imageName,
                line.color.parseColorOrDefault(-1),
                line.textColor.parseColorOrDefault(-1),
                line.shortName.orEmpty(),
                imageSize,
            ).toBitmapOrNull()?.let { it.encodeToBase64() }
    }

    private suspend fun updateWidgetState(
        glanceId: GlanceId,
        block: (MutablePreferences) -> Unit,
    ) {
        val widget = FavoritesWidget()
        // The state edit must finish before update, because the redraw reads the stored
        // preferences.
        updateAppWidgetState(appContext, glanceId) { block(it) }
        widget.update(appContext, glanceId)
    }

}
