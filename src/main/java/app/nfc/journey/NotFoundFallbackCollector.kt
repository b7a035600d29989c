/*
 * Wraps a collector and checks each emitted result before passing it on. An Error whose code is
 * 404 becomes a success with an empty list, and every other value is forwarded as is.
 */
package app.nfc.journey

import app.journey6.Journey
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.isFailure
import kotlinx.coroutines.flow.FlowCollector

internal class NotFoundFallbackCollector(
    private val collector: FlowCollector<Result<List<Journey>>>,
) : FlowCollector<Result<List<Journey>>> {
    override suspend fun emit(value: Result<List<Journey>>) {
        // The is-check smart-casts value so its code can be read.
        val output: Result<List<Journey>> = if (value.isFailure() && value is Result.Error && value.code == 404) {
            Result.Success(emptyList())
        } else {
            value
        }
        collector.emit(output)
    }
}
