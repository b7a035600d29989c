package app.bottombar

import kotlin.reflect.KClass

interface NavComponentHost {

    fun hasToolbar(): ToolbarConfig? = null

    /**
     * Takes any NodeModifier, such as a toolbar, tab or FAB config; clazz defaults to null.
     */
    fun updateNavComponent(option: NodeModifier, clazz: KClass<out NodeModifier>? = null)
}
