package app.repo.holder

import app.repository.contract.Contract2
import app.trip.planning.JourneyPlanner

/**
 * Implements Contract2 over a privately held JourneyPlanner (the user repository), adding no members here.
 */
class RepositoryHolder(private val repo: JourneyPlanner): Contract2
