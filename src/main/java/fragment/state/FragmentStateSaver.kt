package fragment.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import androidx.fragment.app.Fragment

// Saves the state holder itself, so the saved fragment state survives recreation.
internal val FragmentStateSaver: SaverScope.(FragmentState) -> MutableState<Fragment.SavedState?> =
    { state ->
        state.a()
    }
