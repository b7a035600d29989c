package app.widget

import android.content.Context
import l8.b_2
import l8.c_2
import datastore.ext.h_2
import glance.image.s_2

/**
 * Updates the state stored for the given app widget using the given state definition.
 */
suspend fun <T> updateAppWidgetState(
    context: Context,
    definition: c_2<T>,
    glanceId: s_2,
    updateState: suspend (T) -> T
): T {
    // Only IDs of type a8.c_2 are accepted; any other glance ID throws here.
    if (glanceId !is a8.c_2) {
        throw IllegalArgumentException("The glance ID is not the one of an App Widget")
    }
    return b_2.e(context, definition, a8.f_2.b(glanceId.a()), updateState)
}

/**
 * Updates the preferences stored for the given app widget.
 */
suspend fun updateAppWidgetState(
    context: Context,
    glanceId: s_2,
    updateState: suspend (o7.d_2) -> Unit
) {
    // This goes through the generic overload with the l8.d_2 definition.
    updateAppWidgetState(context, l8.d_2, glanceId) { preferences: h_2 ->
        val mutablePreferences = preferences.c()
        updateState(mutablePreferences)
        // Returning the mutated preferences makes them the new stored state.
        mutablePreferences
    }
}
