/*
 * Callback that forwards the map's next action to the view model's onNext.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment

private class SetContentOnNext(private val fragment: TodSearchFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onNext()
    }
}
