/*
 * Builds a TargetAction from a menu item: the item supplies the source identifier, and its target
 * supplies every other field.
 */
package app.model2

/**
 * Being a getter, each read rebuilds the action anew.
 */
val IdfmDefaultMenuItem.toTargetAction: TargetAction
    get() {
        return TargetAction(
            action = this.target.actionType(),
            fragmentNavigation = this.target.fragmentNavigation(),
            fragmentRedirector = this.target.fragmentRedirector(),
            activityRedirector = this.target.activityRedirector(),
            externalUrl = this.target.externalUrl(),
            sourceIdentifier = this.menuIdentifier,
            tagEvent = this.target.tagEvent(),
            tagAnalytics = this.target.tagAnalytics(),
            targetTitle = this.target.targetTitle()
        )
    }
