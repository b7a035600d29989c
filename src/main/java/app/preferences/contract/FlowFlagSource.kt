package app.preferences.contract

import kotlinx.coroutines.flow.Flow

/**
 * Suspends, then hands back the flag as Flow rather than a single value.
 */
interface FlowFlagSource {
    suspend fun fetchFlagFlow(): Flow<Boolean>
}
