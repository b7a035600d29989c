/*
 * Renders a Glance home-screen widget that shows one favorite's schedules at a time, under a
 * refresh header. When there are several favorites, a dots indicator lets the user step through
 * them. The widget's Preferences state, read through FavoriteWidgetStateHelper, supplies the
 * items, the selected id, the loading flag and the update time. Paging writes the new selected id
 * into the state of every placed instance and then re-renders each one, so the next composition
 * reads the new selection.
 */
package com.calberio.widget

import android.content.Context
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.MutablePreferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.LocalState
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import com.calberio.widget.R
import com.calberio.widget.ui.DotsPageIndicator
import com.calberio.widget.ui.RefreshScreen
import com.calberio.widget.ui.SchedulesScreen

internal class FavoritesWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme(colors = GlanceColorProvider.provideColors(context = context)) {
                // The cast assumes the widget's state is Preferences, which is Glance's default
                // state definition; any other state type would fail here.
                val preferences = LocalState.current as MutablePreferences
                val state = FavoriteWidgetStateHelper.getState(preferences)
                val items = remember(state.items) { state.items.toImmutableList() }
                // With no saved selection, the first item is shown; with an empty list, selectedId
                // is null and no item is shown.
                val selectedId = remember(state.selectedItemId) { state.selectedItemId ?: items.firstOrNull()?.id }
                val item = remember(selectedId, items) { items.find { it.id == selectedId } }
                // A saved id that is no longer in the list gives -1; paging forward from there
                // reaches index 0, and paging back finds nothing.
                val selectedIndex = remember(item, items) { items.indexOfFirst { it.id == selectedId } }

                Column(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 5.dp)
                        .background(ImageProvider(R.drawable.bg_widget_rounded_card))
                ) {
                    RefreshScreen(state.updateTime, state.loading)
                    SchedulesScreen(item = item, loading = state.loading)
                    Spacer(modifier = GlanceModifier.fillMaxWidth().defaultWeight())
                    val coroutineScope = rememberCoroutineScope()
                    // The indicator appears only for two or more items.
                    if (items.size > 1 && selectedId != null) {
                        DotsPageIndicator(
                            items = items,
                            selectedId = selectedId,
                            onPrevious = {
                                items.getOrNull(selectedIndex - 1)?.let { favorite ->
                                    coroutineScope.launch {
                                        // There is no wraparound: at index 0, getOrNull(-1)
                                        // returns null, so nothing is launched; the last item
                                        // behaves the same for next.
                                        changeSelected(context, favorite.id)
                                    }
                                }
                            },
                            onNext = {
                                items.getOrNull(selectedIndex +1)?.let { favorite ->
                                    coroutineScope.launch {
                                        changeSelected(context, favorite.id)
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }

    internal suspend fun changeSelected(context: Context, id: String) {
        val manager = GlanceAppWidgetManager(context = context)
        val widget = FavoritesWidget()
        // Every instance of this widget gets the same selection, not only the one tapped.
        manager.getGlanceIds(widget.javaClass).forEach { glanceId ->
            updateAppWidgetState(context = context, glanceId = glanceId) { preferences ->
                FavoriteWidgetStateHelper.setSelected(preferences, id)
            }
            // The state write alone does not redraw the widget; update makes it compose again with
            // the new selection.
            widget.update(context, glanceId)
        }
    }
}
