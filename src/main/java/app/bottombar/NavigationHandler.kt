package app.bottombar

import kotlin.reflect.KClass

/**
 * Interface for handling navigation interactions based on [NavHost] events.
 *
 * This interface defines the contract for screens or activities that need to manage navigation
 * within the application.
 */
interface NavigationHandler {
    /**
     * The [NavigationController] responsible for managing navigation within the host activity.
     */
    val host: NavigationController

    /**
     * Handles navigation interactions based on the provided [NavHost] instance.
     *
     * @param interactions The [NavHost] containing details about the navigation interaction.
     */
    fun handleInteractions(interactions: NavHost, animation: Boolean?)

    /**
     * Updates the navigation component to the specified destination.
     *
     * @param option Specifies the desired destination.
     */
    fun updateNavComponent(option: NavOption, clazz: KClass<out NavOption>? = null, animation: Boolean? = true)
}
