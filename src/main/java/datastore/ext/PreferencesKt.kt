/*
 * Edits DataStore preferences by copying the current snapshot to mutable form, running transform
 * on it, and storing the result.
 */
package datastore.ext

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences = updateData { prefs -> prefs.toMutablePreferences().apply { transform(this) } }
