/*
 * Flow collector that calls reload on the fragment's view model whenever an emitted event's peeked
 * content is true; events holding false change nothing.
 */
package com.`20`

import app.core.result.Event2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class RoadMapStateCollector(
    private val scope: CoroutineScope,
    private val fragment: RoadMapFragmentV2
) : FlowCollector<Event2<Boolean>> {
    override suspend fun emit(value: Event2<Boolean>) {
        if (value.peekContent()) {
            fragment.viewModel.reload()
        }
    }
}
