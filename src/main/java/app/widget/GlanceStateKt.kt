package app.widget

import android.content.Context
import androidx.glance.state.GlanceState
import androidx.glance.state.GlanceStateDefinition
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates the state stored for the given app widget using the given state definition.
 */
suspend fun <T> updateAppWidgetState(
    context: Context,
    definition: GlanceStateDefinition<T>,
    glanceId: GlanceId,
    updateState: suspend (T) -> T
): T {
    // Only IDs of type AppWidgetId are accepted; any other glance ID throws here.
    if (glanceId !is AppWidgetId) {
        throw IllegalArgumentException("The glance ID is not the one of an App Widget")
    }
    return androidx.glance.appwidget.state.updateAppWidgetState(context, definition, glanceId, updateState)
}

/**
 * Updates the preferences stored for the given app widget.
 */
suspend fun updateAppWidgetState(
    context: Context,
    glanceId: GlanceId,
    updateState: suspend (MutablePreferences) -> Unit
) {
    // This goes through the generic overload with the PreferencesGlanceStateDefinition definition.
    updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) { preferences: Preferences ->
        val mutablePreferences = preferences.toMutablePreferences()
        updateState(mutablePreferences)
        // Returning the mutated preferences makes them the new stored state.
        mutablePreferences
    }
}
