/*
 * Looks up a point of interest on the IO dispatcher and passes the result to the search fragment's
 * view model.
 */
package com.calberio.tod.ui

import com.calberio.core.util.features.Search
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LaunchPoiSearch(private val coroutineScope: CoroutineScope, private val fragment: TodSearchFragment) : () -> Unit {
    override fun invoke() {
        // The lookup runs off the main thread, and requireContext throws if the fragment is no
        // longer attached when the coroutine starts.
        coroutineScope.launch(Dispatchers.IO) {
            fragment.requireContext().let { context ->
                fragment.viewModel.selectPoi(Search.getPoi(context))
            }
        }
    }
}
