/*
 * Suspending lookup returning per-mode emission entries wrapped in a Result.
 */
package app.emissions

import com.calberio.core.utilities.result.Result

interface ModeEmissionRepository {
    suspend fun getModeEmission(): Result<List<ModeEmissionData>>
}
