package com.`is`.android.views.roadmapcompose

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.journey.JourneyItem
import kotlinx.coroutines.launch
import sheet.BottomSheetAnchor
import sheet.BottomSheetState

/** What the roadmap's timeline does with a tapped step: the map shows the step, and the sheet goes down to its header. */
class RoadMapTimelineListener(
    private val fragment: RoadMapFragmentV2,
    private val sheetState: BottomSheetState,
    private val headerAnchor: BottomSheetAnchor,
    val context: Context,
) {
    fun onStepSelected(item: JourneyItem) {
        fragment.viewModel.selectStep(item)
        fragment.lifecycleScope.launch { sheetState.animateTo(headerAnchor) }
    }
}
