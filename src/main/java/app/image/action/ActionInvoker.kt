package app.image.action

import app.bottombar.NavAction
import ti1.h_2

/**
 * The operator lets callers write invoker() to get an h_2 of NavAction.
 */
interface ActionInvoker {
    operator fun invoke(): h_2<NavAction>
}
