package analytics2

import app.action.Action

/**
 * Holds an [Action] with a function block that will retry it if an expected error occurs.
 */
data class ActionFunction(
    val action: Action,
    val retryBlock: () -> Unit
)
