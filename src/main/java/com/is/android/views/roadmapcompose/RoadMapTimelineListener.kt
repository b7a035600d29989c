package com.`is`.android.views.roadmapcompose

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.journey.JourneyItem
import kotlinx.coroutines.launch
import sheet.BottomSheetAnchor
import sheet.BottomSheetState

/** What the roadmap's timeline does with a tapped step: the sheet goes down to its header so the map shows it. */
class RoadMapTimelineListener(
    private val fragment: Fragment,
    private val sheetState: BottomSheetState,
    private val headerAnchor: BottomSheetAnchor,
    val context: Context,
) {
    @Suppress("UNUSED_PARAMETER")
    fun onStepSelected(item: JourneyItem) {
        fragment.lifecycleScope.launch { sheetState.animateTo(headerAnchor) }
    }
}
