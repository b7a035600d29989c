/*
 * Suspending function object that collects a Flow of Event2<Boolean> into a RoadMapStateCollector
 * built from the given scope and fragment; invoke suspends until collection ends.
 */
package com.`20`

import app.core.result.Event2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class RoadMapFlowCollectJob(
    private val flow: Flow<Event2<Boolean>>,
    private val fragment: RoadMapFragmentV2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(RoadMapStateCollector(scope, fragment))
    }
}
