package com.calberio.widget

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calberio.core.util.LineIconLoader
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import app.favorites.repository2.FavoriteNextDepartureRepository
import directions.LineDirection
import app.disruption2.DisruptionIcons
import extensions.toIterableOrNull
import app.favorites.FavoritesRepository
import favorites.getVelvoVik
import app.nextdeparture.NextDepartureItemFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.R
import schedules.DepartureHolder
import app.departure.ScheduleHolder
import util.encodeToBase64
import util.parseColorOrDefault
import util.toBitmapOrNull
import widget.FavoritesWidget
import widget.NextDepartureItem
import widget.WidgetPrefsStore
import widget.toNextDeparture
import widget.toWidgetItem

class FavoritesWidgetWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(appContext, workerParameters), KoinComponent {

    private val repositoryLazy: Lazy<FavoriteNextDepartureRepository> = inject()

    companion object {}

    override suspend fun doWork(): Result {
        // Only the first placed FavoritesWidget is refreshed; with no widget placed there is
        // nothing to draw, so the work fails.
        val manager = GlanceAppWidgetManager(appContext)
            .getGlanceIds(FavoritesWidget::class.java)
            .firstOrNull() ?: return Result.failure()
        updateWidgetState(manager) {
            WidgetPrefsStore.setLoading(it, true)
        }
        // First step is to show these items only with their names
        val favoritesSchedules = getVelvoVik(FavoritesRepository.getInstance(appContext)!!)
        // At most five favorites are shown; each item keeps its schedule so the second step can
        // query departures for it.
        val widgetItems = favoritesSchedules.take(5).mapIndexed { _, schedule ->
            // load line icon if available
            val lineIcon = loadLineIcon(schedule)
            schedule to
                    toWidgetItem(schedule, lineIcon ?: "")
        }

        // Names and icons appear before any next-departure request, so the widget isn't empty
        // while those load.
        updateWidgetState(manager) {
            WidgetPrefsStore.saveItems(it, widgetItems.map { it.second })
        }

        // Second step is to load next departures
        val foundWidgetItems = widgetItems.map { (schedule, item) ->
            @Suppress("UNCHECKED_CAST")
            val lineDirection = getRepository().getNextDeparture(schedule as IFavoriteSchedule<Any>)
            // 0 means no disruption icon, both when there is no direction and when it has no
            // alert.
            val disruptionIcon: Int = lineDirection
                ?.alert
                ?.let { DisruptionIcons.getIconRes(it) } ?: 0

            val pellaBex = if (lineDirection != null) buildDepartures(
                lineDirection,
                schedule
            ) else emptyList()

            item.copy(
                disruptionResId = disruptionIcon,
                pellaBex = pellaBex
            )
        }

        // Third step is to update GlanceState with our list of items
        updateWidgetState(manager) {
            // Overwrites the names-only list from the first step and clears the loading flag set
            // at the start.
            WidgetPrefsStore.saveItems(it, foundWidgetItems)
            WidgetPrefsStore.setLoading(it, false)
            WidgetPrefsStore.saveUpdateTime(it)
        }

        return Result.success()
    }

    /**
     * Get FavoriteNextDepartureRepository from koin
     */
    private fun getRepository(): FavoriteNextDepartureRepository = repositoryLazy.value

    private fun buildDepartures(
        lineDirection: LineDirection,
        favoriteSchedule: FavoriteSchedule?,
    ): List<NextDepartureItem> {
        val nextDepartureItemFactory = NextDepartureItemFactory()

        val destination = favoriteSchedule?.direction?.type?.name ?: ""
        // line id from favorites
        val lineId = favoriteSchedule?.line?.id
        // Only the first stop area is used; with none there are no departures.
        val stopArea = lineDirection.stopAreas.firstOrNull() ?: return emptyList()

        // Only schedule and departure rows are kept, at most two per favorite; a null factory
        // result gives an empty list.
        return nextDepartureItemFactory
            .createItems(stopArea, lineId, destination)
            ?.toIterableOrNull()
            ?.filter { it is ScheduleHolder || it is DepartureHolder }
            ?.take(2)
            ?.map { it!!.toNextDeparture(appContext) }
            ?: emptyList()
    }


    /**
     * The icon is stored as a Base64 string so it fits in the widget preferences; null when no
     * bitmap can be made.
     */
    private suspend fun loadLineIcon(favoriteSchedule: FavoriteSchedule): String? {
        val imageSize = appContext.resources.getDimensionPixelSize(R.dimen.widget_line_icon_size)
        return LineIconLoader.getInstance()
            .loadLineIconDrawable(
                appContext,
                favoriteSchedule.line.id,
                favoriteSchedule.line.globalId,
                favoriteSchedule.line.beeperColor,
                favoriteSchedule.line.color.parseColorOrDefault(-1),
                favoriteSchedule.line.textColor.parseColorOrDefault(-1),
                favoriteSchedule.line.getsName(),
                imageSize,
            ).toBitmapOrNull()?.let { it.encodeToBase64() }
    }

    private suspend fun updateWidgetState(
        glanceId: GlanceId,
        block: (MutablePreferences) -> Unit,
    ) {
        val widget = FavoritesWidget()
        // Every call writes the preferences and then redraws, so each step below is shown as soon
        // as it is saved.
        updateAppWidgetState(appContext, glanceId) { block(it) }
        widget.update(appContext, glanceId)
    }

}
