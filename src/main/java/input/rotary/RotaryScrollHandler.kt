package input.rotary

import ui.layout.g_2

/**
 * Implementers handle rotary input in two phases; both callbacks receive the same
 * RotaryScrollEvent.
 */
interface RotaryScrollHandler : g_2 {

    fun onRotaryScroll(event: RotaryScrollEvent): Boolean

    fun onPreRotaryScroll(event: RotaryScrollEvent): Boolean
}
