package app.altetro.refill

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import app.core.LinkOpener
import app.state.BooleanState

class AltetroRefillViewModel(
    val openBrowser: LinkOpener,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    /**
     * Both start false: the footer is hidden and question 3 is collapsed until changed.
     */
    internal val sectionVisible = BooleanState(false)
    internal val question3Expanded = BooleanState(false)

    fun toggleQuestion3Expanded() {
        question3Expanded.value = !question3Expanded.value
    }
}
