/*
 * Shows a Compose screen for reordering and removing favorites, drawn from whichever SeldeRenState
 * the view model emits. Loading and Saving show a centered spinner. Error shows an entry that
 * acknowledges the error and leaves the screen. Content shows the list along with the remove,
 * discard and error dialogs that its flags call for. The back button and the toolbar navigation
 * icon both go through one handler, which asks about unsaved changes before leaving.
 */
package selderen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bottombar.ToolbarConfig
import app.bottombar.navigateBack
import app.resources.StringIds
import bottomsheet.ComposeBottomSheetEntry
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import sheets.ConfirmationBottomSheet

class SeldeRenFragment : ComposeFragment() {

    /**
     * Resolved through Koin and scoped to this fragment, so the same view model and state survive
     * recomposition.
     */
    val viewModel: SeldeRenViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Collection pauses while the lifecycle is below STARTED, and each new state triggers
        // recomposition of the branch below.
        val state by viewModel.state.collectAsStateWithLifecycle()

        when (val current = state) {
            is SeldeRenState.Loading,
            is SeldeRenState.Saving -> {
                // Saving shares the spinner with Loading, so the list cannot be edited while a
                // save runs.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            is SeldeRenState.Error -> {
                SeldeRenErrorEntry {
                    // The error is acknowledged in the view model before leaving, so its state
                    // does not stay in Error.
                    viewModel.acknowledgeError()
                    findNavController().navigateBack()
                }
            }

            is SeldeRenState.Content -> {
                SeldeRenScreenEntry(
                    state = current,
                    onMoveItem = viewModel::moveUpItem,
                    onMoveItemDown = viewModel::moveDownItem,
                    onAskRemove = viewModel::onRequestRemoveFavorite,
                    onSaveFavorites = viewModel::save
                )
                // The pending removal comes from the state, and the confirm or cancel result goes
                // straight back to the view model.
                RemoveFavoriteDialogEntry(
                    pendingRemove = current.removeDialog,
                    onRemoveFavorite = viewModel::onConfirmRemoveFavorite,
                    onCancelRemove = viewModel::onDismissRemoveDialog
                )
                when {
                    // On this sheet, confirm saves the changes, while the dismiss button (labelled
                    // with the discard action) leaves without saving. Both close the sheet first.
                    current.showDiscardDialog -> {
                        ComposeBottomSheetEntry(
                            onDismissRequest = { viewModel.dismissDiscardDialog() }
                        ) {
                            ConfirmationBottomSheet(
                                null,
                                title = stringResource(StringIds.discardChangesTitle),
                                null,
                                message = stringResource(StringIds.discardChangesMessage),
                                dismissButton = stringResource(StringIds.discardChangesAction),
                                confirmButton = {
                                    viewModel.dismissDiscardDialog()
                                    viewModel.save()
                                },
                                onDismissButton = {
                                    viewModel.dismissDiscardDialog()
                                    findNavController().navigateBack()
                                }
                            )
                        }
                    }
                }
                when {
                    // Confirming the error dialog retries the save after clearing the error flag.
                    current.showError ->
                        ErrorDialogEntry(
                            onConfirm = {
                                viewModel.dismissError()
                                viewModel.save()
                            },
                            onDismiss = viewModel::dismissError
                        )
                }
            }
        }
    }

    override fun hasToolbar(): ToolbarConfig {
        // The toolbar back arrow uses the same handler as the system back press, so both ask the
        // same discard question.
        return ToolbarConfig(
            title = getString(StringIds.seldeRenTitle),
            navigationClickListener = { onToolbarNavClick() }
        )
    }

    override fun onBackPressed(): Boolean {
        onToolbarNavClick()
        // Returning true consumes the press, so default back navigation does not also run.
        return true
    }

    fun onToolbarNavClick() {
        // Reads the latest value directly, because this runs outside composition.
        val current = viewModel.state.value
        // Navigation is ignored while saving; Loading and Error leave at once.
        when (current) {
            is SeldeRenState.Saving -> Unit
            is SeldeRenState.Content -> {
                if (current.hasChanges) {
                    viewModel.showDiscardDialog()
                } else {
                    findNavController().navigateBack()
                }
            }

            else -> findNavController().navigateBack()
        }
    }

    companion object {
        fun newInstance(stopAreaId: String) = SeldeRenFragment().apply {
            // Passing the id in arguments keeps it across fragment recreation.
            arguments = bundleOf("arg_stop_area_id" to stopAreaId)
        }
    }
}
