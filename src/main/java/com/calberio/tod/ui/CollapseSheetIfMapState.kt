/*
 * Collapses the bottom sheet when it is expanded and the current TodState is a map state, run as a
 * suspending block inside a coroutine scope.
 */
package com.calberio.tod.ui

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.State
import com.calberio.tod.data.TodState
import kotlinx.coroutines.CoroutineScope

internal class CollapseSheetIfMapState(
    private val scaffoldState: BottomSheetScaffoldState,
    private val state: State<TodState>
) : suspend CoroutineScope.() -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // Both conditions are read at call time, so a sheet that is already collapsed or a state
        // that is not a map state leaves the sheet as it is.
        if (scaffoldState.bottomSheetState.isExpanded && state.value.isMapState()) {
            scaffoldState.bottomSheetState.collapse()
        }
    }
}
