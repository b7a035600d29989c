/*
 * Builds a FragmentState with its default constructor when nothing was saved.
 */
package fragment.state

internal val FragmentStateFactory: () -> FragmentState = { FragmentState() }
