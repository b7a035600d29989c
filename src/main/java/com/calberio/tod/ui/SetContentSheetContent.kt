/*
 * Draws the bottom sheet: a full-size box aligned top-start holds the fragment's SheetContent.
 * SheetContent gets the current TodState, the activity's fragment manager and one forwarding
 * callback object per sheet action. Reading state.value inside invoke recomposes the sheet on each
 * state change. The sheet's measured size is written back through sheetContentHeight, which the
 * caller owns and can read.
 */
package com.calberio.tod.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import com.calberio.tod.data.TodState

private class SetContentSheetContent(
    private val sheetContentHeight: MutableState<Int>,
    private val fragment: TodSearchFragment,
    private val state: State<TodState>,
    private val context: Context,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            fragment.SheetContent(
                state.value,
                fragment.requireActivity().supportFragmentManager,
                modifier = Modifier.onSizeChanged(
                    remember(sheetContentHeight) { SetContentSheetSizeChanged(sheetContentHeight) }
                ),
                showTransportSelector = SetContentSheetCallback2(fragment),
                setBooking = SetContentSheetCallback3(fragment),
                onToUpdated = SetContentSheetCallback4(fragment),
                onFromUpdated = SetContentSheetCallback5(fragment),
                sendResultToEmail = SetContentSheetCallback6(fragment),
                onContact = SetContentSheetCallback7(fragment, context),
                onPhoneNumberCopied = SetContentSheetCallback8(fragment),
                onEmailCopied = SetContentSheetCallback9(fragment),
                viewPayments = SetContentSheetCallback10(fragment)
            )
        }
    }
}
