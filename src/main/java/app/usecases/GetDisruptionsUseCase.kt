package app.usecases

import disruptions.data.DisruptionRepository

class GetDisruptionsUseCase(private val disruptionRepository: DisruptionRepository) {
    /**
     * Null lineIds is passed through as is; the repository does the sorting.
     */
    suspend fun getDisruptions(lineIds: List<String>?) =
        disruptionRepository.getSortedDisruptionsFromLineIds(lineIds)
}
