/*
 * Fetches help URLs from the layouts data source and maps them into help list items. An exception
 * from the mapping is logged and returned as an error instead of thrown.
 */
package nfc.ugapdomain.usecases

import app.help.HelpItem
import app.layouts.LayoutsDataSource
import com.calberio.core.utilities.result.Result
import logging.Logger2 as Logger

class GetHelpUrlsUseCase(
    private val repository: LayoutsDataSource,
) {

    suspend operator fun invoke(): Result<List<HelpItem>> {
        return repository.fetchHelpUrls().flatMap {
            try {
                val helpUrls = toHelpUrls(it)
                Result.Success(helpUrls)
            } catch (exception: Exception) {
                Logger.logException(exception)
                Result.Error(exception)
            }
        }
    }
}
