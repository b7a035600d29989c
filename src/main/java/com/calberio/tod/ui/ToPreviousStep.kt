package com.calberio.tod.ui

internal class ToPreviousStep(private val fragment: TodSearchFragment) : () -> Unit {
    override fun invoke() {
        // Step order lives in the view model; this callback only forwards.
        fragment.viewModel.toPreviousStep()
    }
}
