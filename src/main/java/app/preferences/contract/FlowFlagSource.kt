package app.preferences.contract

import ti1.h_2

/**
 * Suspends, then hands back the flag as h_2 rather than a single value.
 */
interface FlowFlagSource {
    suspend fun fetchFlagFlow(): h_2<Boolean>
}
