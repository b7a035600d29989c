/*
 * Pairs the disruption repository with the context-dependent holder for injection.
 */
package disruptions.holders

import app.disruption.DisruptionRepository

class DisruptionsItemsDependencies(
  val disruptionRepository: DisruptionRepository ,
  val disruptionsItemsBuilder: ContextDependencies ,
)
