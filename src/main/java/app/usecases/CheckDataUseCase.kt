/*
 * Passes the check-data request straight to the repository and returns its list of network
 * changes, which may be null.
 */
package app.usecases

import app.checkdata.CheckDataRepository
import app.transit.CheckDataRequest
import app.transit.NetworkChange

class CheckDataUseCase(
    private val repository: CheckDataRepository
) {
    suspend fun checkData(checkDataRequest: CheckDataRequest): List<NetworkChange>? {
        return repository.getCheckData(checkDataRequest)
    }
}
