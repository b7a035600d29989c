/*
 * Rebuilds a FragmentState around the saved MutableState that FragmentStateSaver produced.
 */
package fragment.state

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment

internal val FragmentStateRestorer: (MutableState<Fragment.SavedState?>) -> FragmentState =
    { savedState -> FragmentState(savedState) }
