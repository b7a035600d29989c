/*
 * Declares a use case that holds a ServiceContainer as its proximity repository and has no members
 * of its own.
 */
package app.usecases

import app.services.ServiceContainer

class ProximityUseCase(private val proximityRepository: ServiceContainer)
