package nfc.ugapdomain.usecases

import app.calypso.Contract2
import app.util.toLocalDateTime
import com.calberio.core.utilities.result.Result
import java.time.LocalDate

/**
 * Where an NA (tarif two) contract stands against its end date: still VALID up to and including
 * that day, WITHIN_TOLERANCE for [toleranceDays] days after it, then OUT_OF_TOLERANCE. A contract
 * without an end date gives an error. The days come from the network's tickets configuration
 * (naExpiredToleranceDays); none is read while that configuration is out of the build.
 */
class GetNaContractExpirationStatusUseCase(
    private val toleranceDays: Long = 0,
) {
    enum class Status { VALID, WITHIN_TOLERANCE, OUT_OF_TOLERANCE }

    operator fun invoke(contract: Contract2): Result<Status> {
        val endDate = contract.validityInfo.endDate?.toLocalDateTime()?.toLocalDate()
            ?: return Result.Error(IllegalStateException("NA contract without end date"))
        val now = LocalDate.now()
        return Result.Success(
            when {
                !now.isAfter(endDate) -> Status.VALID
                !now.isAfter(endDate.plusDays(toleranceDays)) -> Status.WITHIN_TOLERANCE
                else -> Status.OUT_OF_TOLERANCE
            }
        )
    }
}
