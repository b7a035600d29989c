package disruptions.holders

import disruptions.boards.BoardsRepository

/**
 * Dependency injection class holding repository related dependencies.
 */
class LinesDependencies(
  val repository: BoardsRepository ,
  val disruptionsItemsBuilder: ContextDependencies ,
)
