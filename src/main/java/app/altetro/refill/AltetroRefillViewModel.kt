/*
 * Keeps the panel's two flags and passes on the link opener and tracker that the fragment calls;
 * both flags start false, so the section is hidden and the question collapsed until set.
 */
package app.altetro.refill

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import app.core.LinkOpener
import androidx.databinding.ObservableBoolean

class AltetroRefillViewModel(
    val openBrowser: LinkOpener,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    internal val sectionVisible = ObservableBoolean(false)
    internal val question3Expanded = ObservableBoolean(false)

    fun toggleQuestion3Expanded() {
        question3Expanded.set(!question3Expanded.get())
    }
}
