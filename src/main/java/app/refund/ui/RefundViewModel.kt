/*
 * Holds the refund form's registration number as observable text, starting empty, and checks it
 * against a digits-only pattern each time it is read.
 */
package app.refund.ui

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import app.observable.ObservableValue

internal class RefundViewModel(private val sdkTagManager: FeedbackTracker) : ViewModel() {
	val numberState = ObservableValue("")

	// A registration number is made of 6 to 10 digits.
	val isNumberValid: Boolean
		get() = numberState.value?.let { it matches "^\\d{6,10}$".toRegex() } ?: false

	companion object {}
}
