package app.repo.holder

import app.repository.contract.Contract2
import app.trip.planning.JourneyModule

/**
 * Implements Contract2 over a privately held JourneyModule, adding no members here.
 */
class RepositoryHolder(private val repo: JourneyModule): Contract2
