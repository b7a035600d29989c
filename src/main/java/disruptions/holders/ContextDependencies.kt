package disruptions.holders

import analytics.FeedbackTracker
import android.content.Context
import disruptions.boards.BoardsRepository
import app.favorite.FavoriteProvider

/**
 * Dependency injection class holding context dependent dependencies.
 */
class ContextDependencies(
  val repository: BoardsRepository ,
  val favoritesManager: FavoriteProvider ,
  val context: Context ,
  val tagManager: FeedbackTracker ,
)
