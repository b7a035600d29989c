/*
 * Gets a support's application validity end date by reading its content through GetSupportUseCase
 * and taking the date from its Calypso environment data.
 */
package nfc.ugapdomain.usecases

import logging.Logger2 as Logger
import app.mobility.support.SupportType
import com.calberio.core.utilities.result.Result
import java.util.Date

class GetSupportValidityEndDateUseCase(
    private val getContracts: GetSupportUseCase
) {

    suspend operator fun invoke(
        supportType: SupportType
    ): Result<Date> {
        val result = getContracts.invoke(supportType)
        // Read errors are returned unchanged and are not logged.
        if (result is Result.Error) {
            return result
        }
        return try {
            // A missing date throws an IllegalStateException, so it is logged and returned as a
            // Result.Error like any other failure.
            val date = (result as Result.Success).data.calypsodata.envApplicationValidityEndDate
                ?: throw IllegalStateException("Support has no validity end date")
            Result.Success(date)
        } catch (e: Exception) {
            Logger.instance.log(e)
            Result.Error(e)
        }
    }
}
