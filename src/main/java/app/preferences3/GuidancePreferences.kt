/*
 * Contract for reading and updating whether guidance vocalization is enabled.
 */
package app.preferences3

import kotlinx.coroutines.flow.Flow

interface GuidancePreferences {
    fun isGuidanceVocalizationEnabled(defaultValue: Boolean): Flow<Boolean>

    suspend fun updateGuidanceVocalization(enabled: Boolean)
}
