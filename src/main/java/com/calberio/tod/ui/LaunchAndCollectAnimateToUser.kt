/*
 * Starts collecting a flow in the owner's lifecycle scope, running only while the owner is at
 * least minActiveState, and passes each value to AnimateToUserPositionCollector.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

inline fun <T> TodSearchFragment.launchAndCollectAnimateToUser(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<T>,
) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(minActiveState) {
            // `this` here is the repeatOnLifecycle block's scope; the receiver fragment supplies
            // the view model.
            flow.collect(AnimateToUserPositionCollector(this, this@launchAndCollectAnimateToUser))
        }
    }
}
