/*
 * Exposes a GuidingRepository and forwards guiding status requests to it unchanged.
 */
package guiding.usecase

import guidingdata.GuidingRepository
import app.guidance3.GuidingJourney

class GuidingRepositoryAccess(
    val repo: GuidingRepository
) {
    fun getGuidingStatus(): GuidingJourney {
        return repo.getGuidingStatus()
    }
}
