/*
 * Groups the disruption repository, the context holder and the all-lines use case for constructor
 * injection.
 */
package disruptions.holders

import app.disruption.DisruptionRepository
import app.domain.lines.GetAllLinesUseCase

class DisruptionsDependencies(
  val disruptionRepository: DisruptionRepository ,
  val disruptionsItemsBuilder: ContextDependencies ,
  val getAllLinesUseCase: GetAllLinesUseCase ,
)
