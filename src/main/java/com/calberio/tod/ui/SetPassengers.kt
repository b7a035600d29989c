/*
 * Passes the chosen passenger count straight to the search fragment's view model.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment

internal class SetPassengers(private val fragment: TodSearchFragment) : (Int) -> Unit {
    override fun invoke(number: Int) {
        fragment.viewModel.setPassengers(number)
    }
}
