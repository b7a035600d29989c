package com.`20`

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] for this fragment each time [owner] reaches [state].
 */
internal suspend fun RoadMapFragmentV2.launchAndCollectIn(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<*>,
) {
    // Suspends until owner is destroyed, restarting collection each time state is reached and
    // cancelling below it.
    owner.repeatOnLifecycle(state, RoadMapFlowCollectJob(flow, this@launchAndCollectIn))
}
