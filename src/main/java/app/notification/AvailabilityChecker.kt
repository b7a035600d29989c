/*
 * Contract for a suspending check that reports a Boolean wrapped in Result.
 */
package app.notification

import com.calberio.core.utilities.result.Result

interface AvailabilityChecker {

    suspend fun check(): Result<Boolean>
}
