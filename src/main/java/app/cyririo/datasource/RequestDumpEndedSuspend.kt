package app.cyririo.datasource

import com.`is`.android.logger.models.ISLoggerEvent

/**
 * Saves the log event of an ended dump request.
 * @param dataSource Datasource instance holding the SDK logger.
 * @param event Logging event reference.
 */
internal suspend fun requestDumpEndedSuspend(dataSource: UgapDataSource, event: ISLoggerEvent) {
    // The event is saved as info; no failure is recorded here.
    dataSource.sdkLogger.saveInfo(event)
}
