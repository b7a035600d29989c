package app.repository.contract

import kotlinx.coroutines.flow.Flow

interface FlagSource {
    /**
     * Called like a function, as `flagSource()`, to get a Flow of Boolean.
     */
    operator fun invoke(): Flow<Boolean>
}
