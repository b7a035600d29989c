/*
 * Turns a hub action into an Action for navigation. Services, bike-allowance entry and
 * bike-allowance history actions each become a primary destination that carries the action's
 * enabled flag and label resource. Any other action, including FragmentNavAction and
 * TransportModeAction, gives null.
 */
package app.feed.items2

import app.action.Action

internal fun HubItem.HubAction.toNavigationItem(): Action? {
    when(this) {
        is ServicesAction -> {
            // Only the services branch passes a list of fragments, taken from the action's
            // possibleServices.
            return Action.Destination.Fragment(
                Action.ActionType.PRIMARY,
                isEnabled,
                Action.ActionLabel(label = actionResId),
                fragments = this.possibleServices)

        }
        is EnterBikeAllowanceAction -> {
            // Entry maps to a Route destination and history maps to a Screen destination, with no
            // data beyond type, enabled flag and label.
            return Action.Destination.Route(
                Action.ActionType.PRIMARY,
                isEnabled,
                Action.ActionLabel(label = actionResId))
        }
        is BikeAllowanceHistoryAction -> {
            return Action.Destination.Screen(
                Action.ActionType.PRIMARY,
                isEnabled,
                Action.ActionLabel(label = actionResId))
        }
        else -> return null

    }
}
