package com.app.idfm.feature.schedules.ui

import android.content.Context
import androidx.compose.runtime.State
import extensions.showLongToast
import schedules.NextDeparturesUiState

// Shows the pending error message, if any, then clears it in the view model.
internal class PellaBexV3FragmentErrorToast(
    private val state: State<NextDeparturesUiState>,
    private val context: Context,
    private val fragment: PellaBexV3Fragment
) : Function0<Unit> {

    override fun invoke() {
        val errorUpdateRes = state.value.errorMessageRes
            ?: return

        val message = fragment.getString(errorUpdateRes)

        context.showLongToast(message)
        // Clearing only after the toast means a null message returns early, and a shown message is
        // not shown again while the state still holds it.
        fragment.viewModel.clear()
    }
}
