package app.emissions

import kotlinx.coroutines.flow.Flow

/**
 * Calling the source as a function yields the flag wrapped in Flow.
 */
interface FlagSource {
    operator fun invoke(): Flow<Boolean>
}
