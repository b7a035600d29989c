package app.image.action

import app.bottombar.NavAction
import kotlinx.coroutines.flow.Flow

/**
 * The operator lets callers write invoker() to get a Flow of NavAction.
 */
interface ActionInvoker {
    operator fun invoke(): Flow<NavAction>
}
