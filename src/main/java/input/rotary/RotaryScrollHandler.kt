/*
 * Declares a delegatable Compose node with two callbacks that each receive a RotaryScrollEvent and
 * return a Boolean.
 */
package input.rotary

import androidx.compose.ui.node.DelegatableNode

interface RotaryScrollHandler : DelegatableNode {

    fun onRotaryScroll(event: RotaryScrollEvent): Boolean

    fun onPreRotaryScroll(event: RotaryScrollEvent): Boolean
}
