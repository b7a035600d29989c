/*
 * Contract for a suspending refresh that reports completion as a Result of Unit.
 */
package app.notification

import com.calberio.core.utilities.result.Result

interface Refresher {

    suspend fun refresh(): Result<Unit>
}
