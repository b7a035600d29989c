/*
 * Declares saving guidance data, with the outcome wrapped in a Result.
 */
package app.guidance

import app.guidance2.GuidanceData

interface GuidanceRepository {
    suspend fun save(guidanceData: GuidanceData): Result<GuidanceData>
}
