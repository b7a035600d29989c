/*
 * Renders a home-screen widget that reads each placed instance's preference state, picks a
 * selected favorite and shows a refresh header plus that favorite's schedule. When there is more
 * than one favorite, a dot pager appears, and its previous and next callbacks launch
 * changeSelected. changeSelected writes the new id into the state of every instance of this widget
 * class and then asks each one to redraw. So the state is the only link between a click and the
 * next render, and all instances end up showing the same favorite.
 */
package widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.MutablePreferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import widget.ui.DotsPageIndicator
import widget.ui.FavoriteScheduleScreen
import widget.ui.RefreshScreen
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

class FavoritesWidget : GlanceAppWidget() {
    /**
     * Glance composes the content once for each listed size, and the launcher shows the version
     * that best fits the space the widget occupies.
     */
    override val sizeMode: SizeMode
        get() =
            SizeMode.Responsive(
                setOf(
                    DpSize(120.dp, 80.dp),
                    DpSize(180.dp, 100.dp),
                    DpSize(240.dp, 120.dp),
                    DpSize(360.dp, 180.dp),
                    DpSize(480.dp, 240.dp),
                ),
            )

    override suspend fun provideGlance(
        context: Context,
        id: GlanceId,
    ) {
        // provideContent keeps the composition running, so a later update() call on this glance id
        // recomposes it with the newly stored state.
        provideContent { provideGlanceContent(context) }
    }

    @Composable
    private fun provideGlanceContent(context: Context) {
        GlanceTheme(colors = WidgetThemeFactory.buildTheme(context)) { renderFavorites(context) }
    }

    @Composable
    private fun renderFavorites(context: Context) {
        // currentState returns the preferences owned by this widget instance, which
        // updateAppWidgetState in changeSelected writes to.
        val prefs = currentState<MutablePreferences>()
        val state = WidgetPrefsStore.loadWidgetState(prefs)
        val items = remember(state.items) { state.items.toImmutableList() }
        // With no stored selection, the first item is used; for items [a, b, c] and a null stored
        // id the result is a and the index is 0.
        val selectedItemId = remember(state.selectedItemId, items) { state.selectedItemId ?: items.firstOrNull()?.id }
        val selectedItem = remember(selectedItemId, items) { items.firstOrNull { it.id == selectedItemId } }
        // If the stored id is not in the list, selectedItem is null and the index is -1.
        val selectedIndex = remember(selectedItem, items) { items.indexOfFirst { it.id == selectedItemId } }
        Column(
            modifier =
                GlanceModifier
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 5.dp)
                    .background(ImageProvider(WidgetDrawables.background)),
        ) {
            RefreshScreen(state.updateTime, state.loading)
            FavoriteScheduleScreen(feature = selectedItem, isLoading = state.loading)
            Spacer(modifier = GlanceModifier.fillMaxSize().defaultWeight())
            val scope = rememberCoroutineScope()
            // The pager is shown only when there is somewhere to move to, that is, at least two
            // items.
            if (items.size > 1 && selectedItemId != null) {
                val onPreviousClick: () -> Unit =
                    remember(items, selectedIndex, scope, this@FavoritesWidget, context) {
                        {
                            // getOrNull yields null at the edges, so Previous at index 0 does
                            // nothing; with an index of -1, Previous is a no-op and Next moves to
                            // index 0.
                            items.getOrNull(selectedIndex - 1)?.let { item ->
                                scope.launch { changeSelected(context, item.id) }
                            }
                        }
                    }
                val onNextClick: () -> Unit =
                    remember(items, selectedIndex, scope, this@FavoritesWidget, context) {
                        {
                            items.getOrNull(selectedIndex + 1)?.let { item ->
                                scope.launch { changeSelected(context, item.id) }
                            }
                        }
                    }
                DotsPageIndicator(
                    items = items,
                    currentId = selectedItemId,
                    onPrevious = onPreviousClick,
                    onNext = onNextClick,
                )
            }
        }
    }

    // Stores the selected id for every placed instance of this widget and refreshes each one.
    private suspend fun changeSelected(
        context: Context,
        id: String,
    ) {
        val glanceInvalidator = GlanceAppWidgetManager(context)
        // A fresh instance is enough here, because update() targets a widget by its glance id
        // rather than by this object.
        val widget = FavoritesWidget()
        val glanceIds = glanceInvalidator.getGlanceIds(FavoritesWidget::class.java)
        // Every instance receives the same id, so switching on one widget switches all of them.
        glanceIds.forEach { glanceId ->
            updateAppWidgetState(
                context,
                glanceId,
            ) { prefs -> WidgetPrefsStore.setSelectedId(prefs, id) }

            // The state write alone does not redraw anything; update() triggers the recomposition
            // that reads the new selection.
            widget.update(context, glanceId)
        }
    }
}
