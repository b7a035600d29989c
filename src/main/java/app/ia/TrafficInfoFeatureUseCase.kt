package app.ia

import kotlinx.coroutines.flow.Flow

/**
 * Whether the AI summary of traffic info is on, as a flow that emits on each change.
 */
interface TrafficInfoFeatureUseCase {
    operator fun invoke(): Flow<Boolean>
}
