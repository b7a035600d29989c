/*
 * Closed set of actions: two singleton markers and one case that carries an Int.
 */
package app.bottombar

sealed class NavAction {
    object EmptyAction : NavAction()
    object NoneAction : NavAction()

    data class Number(val value: Int) : NavAction()
}
