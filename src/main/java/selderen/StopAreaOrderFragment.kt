/*
 * Shows the favourite stop-area ordering screen as Compose content driven by
 * StopAreaOrderViewModel's state flow. The state picks what is drawn: a spinner while loading or
 * saving, the order list with optional discard and error dialogs, or a success dialog once saved.
 * Row moves and saving are forwarded to the view model. The toolbar navigation button and system
 * back both go through handleBackPress, which uses the current state to decide whether to leave.
 */
package selderen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.bottombar.ToolbarConfig

class StopAreaOrderFragment : ComposeFragment() {

    private val viewModel by viewModel<StopAreaOrderViewModel>()

    @Composable
    override fun SetContent() {
        // Collection pauses while the lifecycle is below started, so a hidden screen does not
        // recompose on state changes.
        val viewState by viewModel.stateFlow.collectAsStateWithLifecycle()
        InstantThemed {
            when (viewState) {
                is FavoriteStopAreasState.Loading, is FavoriteStopAreasState.Saving -> {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator()
                    }
                }
                is FavoriteStopAreasState.Content -> {
                    // A delegated local cannot be smart cast, so the cast is written out after the
                    // type check.
                    val contentState = viewState as FavoriteStopAreasState.Content
                    orderListContent(
                        content = contentState,
                        onPrimary = viewModel::moveUp,
                        onSecondary = viewModel::moveDown,
                        onSave = viewModel::save,
                    )

                    if (contentState.showDiscardDialog) {
                        // onDiscard hides the dialog and then saves, while onDismiss hides it and
                        // leaves without saving.
                        discardDialogContent(
                            onDiscard = {
                                viewModel.hideDiscardDialog()
                                viewModel.save()
                            },
                            onDismiss = {
                                viewModel.hideDiscardDialog()
                                findNavController().navigateBack()
                            },
                        )
                    }

                    if (contentState.showError) {
                        // Retry clears the error flag before calling save again; dismissing only
                        // clears the flag.
                        errorDialogContent(
                            onRetry = {
                                viewModel.hideError()
                                viewModel.save()
                            },
                            onDismiss = viewModel::hideError,
                        )
                    }
                }
                is FavoriteStopAreasState.Saved -> {
                    // The view model is reset before navigating away from the saved screen.
                    successDialogContent(onDismiss = {
                        viewModel.reset()
                        findNavController().navigateBack()
                    })
                }
            }
        }
    }

    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(R.string.stop_area_order_title),
            navigationClickListener = { handleBackPress() }
        )
    }

    override fun onBackPressed(): Boolean {
        handleBackPress()
        // The back event is always consumed here, so leaving the screen happens only through
        // handleBackPress.
        return true
    }

    // Back is ignored while saving; unsaved changes are confirmed before leaving.
    private fun handleBackPress() {
        // Reads the flow's current value rather than the composed snapshot; the else branch covers
        // Loading and Saved.
        when (val state = viewModel.stateFlow.value) {
            is FavoriteStopAreasState.Saving -> {}
            is FavoriteStopAreasState.Content -> if (state.hasChanges) {
                // With unsaved changes the screen stays open and the view model is notified
                // instead of navigating.
                viewModel.markChanged()
            } else {
                findNavController().navigateBack()
            }
            else -> findNavController().navigateBack()
        }
    }
}
