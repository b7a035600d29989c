package app.bottomsheet

import androidx.fragment.app.Fragment

/**
 * The bottom-sheet flow host: the activity that shows screens in a bottom sheet implements it, and
 * screens reach it through NavFragment.findBottomSheetFlowController().
 */
interface NavListener {
    /** Starts a new flow with these screens, replacing any flow that is open. */
    fun start(fragments: List<Fragment>)

    /** Same as start: opens a new flow with these screens. */
    fun startFlow(fragments: List<Fragment>)

    /** Opens a flow holding only these screens, closing the open one first. */
    fun one(fragments: List<Fragment>)

    /** Adds these screens on top of the open flow, or starts a flow when none is open. */
    fun navigate(fragments: List<Fragment>)

    /** Shows these screens in the bottom sheet with the opening animation. */
    fun showFragments(fragments: List<Fragment>)

    /** Adds one screen on top of the open flow. */
    fun push(fragment: Fragment)

    /** Adds one screen on top of the open flow. */
    fun addToCurrentFlow(fragment: Fragment)

    /** Replaces the top screen of the open flow with these screens. */
    fun replaceListToCurrentFlow(fragments: List<Fragment>)

    /** Shows a single screen in the bottom sheet as a flow of its own. */
    fun displayInBottomSheet(fragment: Fragment)

    /** Closes the flow and hides the bottom sheet. */
    fun close()
}
