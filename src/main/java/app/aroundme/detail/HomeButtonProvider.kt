package app.aroundme.detail

import app.bottombar.NavFragment
import kotlinx.coroutines.flow.Flow

/**
 * Visibility is a Flow<Boolean>, so it can change over time. bindTo takes the current NavFragment
 * to attach listeners.
 */
internal interface HomeButtonProvider {

    /**
     * Allow to set an visibility flow that the visibility of the view will follow
     */
    val visibilityFlow: Flow<Boolean>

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
