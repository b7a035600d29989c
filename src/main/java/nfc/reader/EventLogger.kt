/*
 * Declares how NFC reader events are built as info, error or plain log events, and how they are
 * later stored with a Result, optionally keeping its data.
 */
package nfc.reader

import com.calberio.core.utilities.result.Result
import com.`is`.android.logger.models.ISLoggerEvent

interface EventLogger {

    fun createInfoEvent(name: String, eventMessage: String): ISLoggerEvent

    fun createErrorEvent(name: String, eventMessage: String): ISLoggerEvent

    fun createLogEvent(name: String, eventMessage: String): ISLoggerEvent

    suspend fun saveResult(event: ISLoggerEvent, result: Result<Any?>, saveData: Boolean = false)

}
