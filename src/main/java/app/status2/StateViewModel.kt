/*
 * Holds one observable boolean, false at start, used as the in-progress flag.
 */
package app.status2

import androidx.lifecycle.ViewModel
import androidx.databinding.ObservableBoolean as BooleanState

class StateViewModel : ViewModel() {
    val state = BooleanState(false)
}
