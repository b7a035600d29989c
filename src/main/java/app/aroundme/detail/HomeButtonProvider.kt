package app.aroundme.detail

import app.bottombar.NavFragment
import app.flow.Flow2

/**
 * Visibility is a Flow2<Boolean>, so it can change over time. bindTo takes the current NavFragment
 * to attach listeners.
 */
internal interface HomeButtonProvider {

    /**
     * Allow to set an visibility flow that the visibility of the view will follow
     */
    val visibilityFlow: Flow2<Boolean>

    /**
     * label of the user's home button
     */
    val label: String

    /**
     * Options displayed to the user
     */
    val options: HomeButtonOptions

    /**
     * Bind the button with some listener
     *   @param fragment the current fragment
     */
    fun bindTo(fragment: NavFragment)
}
