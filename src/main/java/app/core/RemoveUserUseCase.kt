/*
 * Clears the journey planner's stored state, logging and swallowing any Exception so callers never
 * see it fail.
 */
package app.core

import logging.Logger2
import app.trip.planning.JourneyPlanner

class RemoveUserUseCase(
    private val repository: JourneyPlanner
) {
    suspend operator fun invoke() {
        try {
            repository.stateFlow.clear()
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }
}
