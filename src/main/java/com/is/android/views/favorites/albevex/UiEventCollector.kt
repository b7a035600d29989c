/*
 * Maps view model events onto the screen: a message event shows a long toast, and an error event
 * opens the favorites error dialog, whose OK navigates back.
 */
package com.`is`.android.views.favorites.albevex

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import resources.R

class UiEventCollector(private val fragment: AlbeVexFragment) : FlowCollector<AlbeVexEvent> {

    override suspend fun emit(value: AlbeVexEvent) {
        when (value) {
            is AlbeVexEvent.ShowToast -> {
                val toast = Toast.makeText(fragment.requireActivity(), value.message, Toast.LENGTH_LONG)
                toast.show()
            }

            is AlbeVexEvent.ShowError -> {
                // The dialog uses the event's own title with a shared generic message. Its
                // callback leaves the screen.
                fragment.viewModel.paulAlerts.showAddToFavoritesErrorDialog(
                    fragment.requireActivity(),
                    fragment.getString(value.titleRes),
                    fragment.getString(R.string.error_dialog_message), android.R.string.ok
                ) { navigateBack(fragment) }
            }
        }
    }

    private fun navigateBack(fragment: AlbeVexFragment) {
        fragment.findNavController().navigateBack()
    }
}
