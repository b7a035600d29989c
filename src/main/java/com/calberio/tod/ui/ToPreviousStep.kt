/*
 * Asks the search fragment's view model to go back one step.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment

internal class ToPreviousStep(private val fragment: TodSearchFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.toPreviousStep()
    }
}
