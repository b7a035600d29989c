/*
 * Fetches disruptions for the given line ids, sorted by the repository. The invoke operator lets
 * callers call the instance like a function.
 */
package app.usecases

import disruptions.data.DisruptionRepository

class GetDisruptionsUseCase(private val disruptionRepository: DisruptionRepository) {
    suspend fun getDisruptions(lineIds: List<String>) =
        disruptionRepository.getSortedDisruptionsFromLineIds(lineIds)

    suspend operator fun invoke(lineIds: List<String>) = getDisruptions(lineIds)
}
