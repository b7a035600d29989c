/*
 * Wraps a single DisruptionRepository so it can be passed around as one holder object.
 */
package app.usecases

import disruptions.data.DisruptionRepository

class DisruptionRepositoryHolder(val disruptionRepository: DisruptionRepository)
