package disruptions.holders

import app.disruption.DisruptionRepository
import disruptions.boards.BoardsRepository

/**
 * Dependency injection class holding repository related dependencies.
 */
class BoardLinesDependencies(
  val boardLinesRepository: BoardsRepository ,
  val disruptionRepository: DisruptionRepository ,
  val disruptionsItemsBuilder: ContextDependencies ,
)
