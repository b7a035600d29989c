package app.preferences3

import android.content.Context
import app.core.util.AppDispatchers
import app.preferences3.PreferenceStores.calvaDex
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultGuidancePreferences(
    private val context: Context,
    private val dispatchers: AppDispatchers
) : GuidancePreferences {
    companion object {
        private val vocalizationKey = booleanPreferencesKey("isCalvaDexVocalizationEnabled")
    }

    /**
     * The default is returned, not saved, while the key is absent. The flow emits again on any
     * change to the calvaDex store.
     */
    override fun isGuidanceVocalizationEnabled(defaultValue: Boolean): Flow<Boolean> {
        return context.calvaDex.data
            .map { it[vocalizationKey] ?: defaultValue }
    }

    override suspend fun updateGuidanceVocalization(enabled: Boolean) {
        withContext(dispatchers.io) {
            // edit applies the change as one atomic read-modify-write and suspends until it is
            // written.
            context.calvaDex.edit {
                it[vocalizationKey] = enabled
            }
        }
    }
}
