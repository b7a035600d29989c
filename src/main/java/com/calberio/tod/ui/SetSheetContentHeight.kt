/*
 * Stores the height of a reported size in shared Compose state, so anything reading it recomposes
 * when it changes.
 */
package com.calberio.tod.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class SetSheetContentHeight(private val sheetContentHeight: MutableState<Int>) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        sheetContentHeight.value = size.height
    }
}
