/*
 * Declares a source of a Boolean stream that is called like a function.
 */
package app.journey2

import kotlinx.coroutines.flow.Flow

interface BooleanFlowSupplier {
    operator fun invoke(): Flow<Boolean>
}
