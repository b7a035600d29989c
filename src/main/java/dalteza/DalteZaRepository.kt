/*
 * Supplies a Store, keyed by line id, that fetches a line's vehicles remotely and converts each
 * response to a vehicle status. A remote error is passed through as is. A response that fails to
 * convert is logged and skipped, while the others are kept. Any other exception during conversion
 * is logged and returned as an error.
 */
package dalteza

import com.calberio.core.utilities.result.Result
import logging.Logger2 as Logger
import app.line3.Line
import app.line3.DalteZa
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import transit.vehicle.DalteZaResponse
import transit.vehicle.toVehicleStatus

internal class DalteZaRepository(
    private val remote: RemoteDalteZaDataSource
) : DalteZaSource {

    override var listener: Line? = null

    override val vehiclesByLine: Store<String, Result<List<DalteZa>>> = StoreBuilder.from(
        Fetcher.of<String, Result<List<DalteZa>>> { lineId: String ->
            val result = remote.getLineVehicles(lineId)
            if (result is Result.Error) {
                result
            } else {
                try {
                    // Anything that is not an Error is treated as Success; if that cast fails, the
                    // outer catch turns it into an error result.
                    Result.Success((result as Result.Success).data.vehicles
                        .mapNotNull { dalteZaResponse ->
                            try {
                                dalteZaResponse.toVehicleStatus()
                            } catch (e: Exception) {
                                Logger.mappingError(DalteZaResponse::class.simpleName ?: "Unknown", dalteZaResponse, Exception(e))
                                // Returning null lets mapNotNull drop this one vehicle.
                                null
                            }
                        })
                } catch (e: Exception) {
                    Logger.error(e)
                    Result.Error(e)
                }
            }
        }
    ).build()
}
