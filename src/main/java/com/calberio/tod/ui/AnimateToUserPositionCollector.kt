/*
 * Collects a flow of Event<Boolean> values and asks the fragment's view model to animate the map
 * to the user's position whenever an event's content is true.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment
import com.calberio.sdk.result.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class AnimateToUserPositionCollector<T>(
    private val scope: CoroutineScope,
    private val fragment: TodSearchFragment,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as Event<Boolean>).apply {
            if (peekContent()) fragment.viewModel.animateToUserPosition()
        }
    }
}
