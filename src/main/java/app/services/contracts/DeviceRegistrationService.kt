package app.services.contracts

import com.calberio.core.utilities.result.Result
import enrollment.Enrollment

/**
 * Contract for device registration.
 */
interface DeviceRegistrationService {
    /**
     * Registers a device using the given [deviceToken].
     *
     * @param deviceToken the device token
     * @return the resulting [Enrollment]
     */
    suspend fun registerDevice(deviceToken: String): Result<Enrollment>
}
