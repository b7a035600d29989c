/*
 * Callback that asks the fragment's view model to reset the map bearing.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment

private class SetContentResetBearing(private val fragment: TodSearchFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.resetBearing()
    }
}
