/*
 * Registers a device token for push notifications and maps the service's reply to an Enrollment.
 * The inner try turns a mapping failure into a logged Result.Error. The outer try catches
 * exceptions from the call or from toResult. It logs them, logs a JsonParseException a second time
 * as a parsing failure, and wraps the exception in a NetworkCallException.
 */
package ticketing3

import app.core.result.isNetworkError
import app.core.result.toResult
import logging.Logger2
import app.services.contracts.DeviceRegistrationService
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.billetique.nfc.ugapdata.services.PushNotificationService
import enrollment.Enrollment
import enrollment.DeviceRegistration

class DefaultPushNotificationRepository(
    private val pushService: PushNotificationService
) : DeviceRegistrationService {

    override suspend fun registerDevice(deviceToken: String): Result<Enrollment> {
        val errorMessage = "Error enrolling for push notifs"

        return try {
            val deviceRegistration = DeviceRegistration(deviceToken)
            val result = pushService.createOrUpdateEnrollment(deviceRegistration)
                .toResult()
            if (result is Result.Error) {
                // Error results from the service are returned as they are, without the
                // NetworkCallException wrapping used for thrown exceptions.
                return result
            }
            try {
                Result.Success((result as Result.Success).data.toEnrollment())
            } catch (exception: Exception) {
                Logger2.logException(exception)
                Result.Error(exception)
            }
        } catch (exception: Exception) {
            Logger2.logException(exception)
            (exception as? JsonParseException)?.let {
                Logger2.logError(
                    Enrollment::class.simpleName!!,
                    "Parsing failed",
                    it
                )
            }
            // The message depends on isNetworkError. For example, a network failure yields "No
            // internet connection", and a JsonParseException that is not a network error yields
            // the enrollment error message.
            Result.Error(NetworkCallException(if (exception.isNetworkError) "No internet connection" else errorMessage, exception))
        }
    }
}
