/*
 * Suspending extension that saves a read's event as info through the SDK logger.
 */
package app.cyririo.datasource

import com.`is`.android.logger.models.ISLoggerEvent

suspend fun UgapDataSource.readTerminatedEvent(event: ISLoggerEvent) {
    getSdkLogger().saveInfo(event)
}
