package app.bottombar

import kotlin.reflect.KClass

/**
 * Interface for handling navigation interactions based on [FullNavConfig] events.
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
     * Handles navigation interactions based on the provided [FullNavConfig] instance.
     *
     * @param interactions The [FullNavConfig] containing details about the navigation interaction.
     */
    fun handleInteractions(interactions: FullNavConfig, animation: Boolean?)

    /**
     * Updates the navigation component to the specified destination.
     *
     * @param option Specifies the desired destination.
     */
    fun updateNavComponent(option: NavOption, clazz: KClass<out NavOption>? = null, animation: Boolean? = true)
}
