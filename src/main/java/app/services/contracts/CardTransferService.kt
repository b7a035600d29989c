package app.services.contracts

import com.calberio.core.utilities.result.Result

/**
 * Service interface for card transfer operations.
 */
interface CardTransferService {
    /**
     * Transfers the services of the source card to the target card.
     *
     * @param sourceSerialNumber source card serial number
     * @param sourceCardImage source card image
     * @param targetSerialNumber target card serial number
     * @param targetCardImage target card image
     * @return Result of the transfer
     */
    suspend fun transferCard(
        idfmToken: String,
        idfmConnectId: String,
        sourceSerialNumber: String,
        sourceCardImage: String,
        targetSerialNumber: String,
        targetCardImage: String,
    ): Result<Unit>
}
