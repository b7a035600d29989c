package app.bottombar

import kotlin.reflect.KClass

interface NavComponentHost {

    fun hasToolbar(): ToolbarConfig? = null

    /**
     * Takes any NavOption, such as a toolbar, tab or FAB config; clazz defaults to null.
     */
    fun updateNavComponent(option: NavOption, clazz: KClass<out NavOption>? = null)
}
