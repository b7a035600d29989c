package action

import app.action.Action

/**
 * The actions of a service, in the order the server sent them: [primary] is the one a tap on the
 * service runs, [all] the ones its menu offers.
 */
data class ActionList(val all: List<Action>) {
    /** The first action in the primary slot, or null when the server sent none. */
    val primary: Action?
        get() = all.firstOrNull { it.actionType == Action.ActionType.PRIMARY }

    /** The actions in the secondary slot, in order; the services list offers them behind its second button. */
    val secondary: List<Action>
        get() = all.filter { it.actionType == Action.ActionType.SECONDARY }
}

fun List<Action>.toActionList(): ActionList = ActionList(this)
