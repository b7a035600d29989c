/*
 * Renders the pass selection screen by switching on a SelectPassState: a loading view, an error
 * card, a list of devices and passes, or an empty-state view. The Operation passed in decides
 * which header and footer the list gets and which empty view is shown. For Operation.LorriRen and
 * Operation.SavBackUpRecovery, an error or an empty result draws nothing itself and instead calls
 * redirectToDedicatedSav once. All user actions are forwarded to the callback parameters, and the
 * screen holds no state of its own.
 */
package sav.selectpass.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.card.model.Operation
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.mediatype.MediaTypeList
import app.passes.common.PassesCardError
import app.resources.R
import app.ui.loading.LoadingStateView
import androidx.compose.material3.Text as TextCustomized
import drasatia.components.CardBackupNotFound as BackupsSavNoData
import drasatia.components.NoDeviceFound
import sav.selectpass.SelectPassState
import ticket.items.DeviceItem
import ticket.items.TicketItem

/**
 * Pass selection screen. Lost/stolen and backup operations without passes to show
 * are redirected to the dedicated flow.
 */
@Composable
internal fun SavSelectPassScreen(
    state: SelectPassState,
    mediaTypeFilter: Operation,
    isWatch: Boolean,
    modifier: Modifier = Modifier,
    onPrimaryAction: () -> Unit = { },
    onPassSelected: (TicketItem) -> Unit = { },
    onPassActionSelected: (DeviceItem) -> Unit = { },
    onRetryClick: () -> Unit = { },
    onDetailsClick: () -> Unit = { },
    onRefreshClick: () -> Unit = {},
    redirectToDedicatedSav: () -> Unit
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        // Each change of state, compared by equals, animates from the old content to the new. The
        // lambda receives the state being drawn, which during a transition may be the outgoing
        // one, so the branches read it rather than state.
        AnimatedContent(
            targetState = state,
            label = "SavDrasaTiaAnimation",
        ) {
            when (it) {
                SelectPassState.Loading -> {
                    LoadingStateView()
                }

                is SelectPassState.Error -> {
                    // This branch reads the filter carried by the Error state, not the
                    // mediaTypeFilter parameter, so the redirect depends on the operation stored
                    // with the error.
                    when (it.mediaTypeFilter) {
                        // Keyed on Unit, the effect runs once each time this branch enters
                        // composition, not on every recomposition, so the redirect callback fires
                        // once per arrival in this state.
                        Operation.LorriRen, Operation.SavBackUpRecovery -> LaunchedEffect(Unit) {
                            redirectToDedicatedSav()
                        }

                        else -> {
                            // Every other operation gets an error card: isNoNetwork sets
                            // checkConnectivity, the primary button calls onPrimaryAction, and the
                            // secondary button, labelled with the retry string, calls
                            // onRefreshClick.
                            PassesCardError(
                                checkConnectivity = it.isNoNetwork,
                                onPrimaryClick = onPrimaryAction,
                                secondaryLabel = R.string.sav_select_pass_retry,
                                onSecondaryClick = onRefreshClick,
                            )
                        }
                    }
                }
                is SelectPassState.Data -> {
                    // Item taps go to onPassSelected and filter changes go to
                    // onPassActionSelected. The header and footer slots vary by operation, and
                    // operations with no matching branch get empty slots.
                    MediaTypeList(
                        devices = it.items,
                        mediaTypeFilter = mediaTypeFilter,
                        onItemClick = onPassSelected,
                        onFilterChange = onPassActionSelected,
                        headerContent = {
                            when (mediaTypeFilter) {
                                // LorriRen, InstallBackUpRecovery and SavBackUpRecovery are
                                // matched by equality. DeviceRecovery is matched by type, so any
                                // instance of it takes that branch.
                                Operation.LorriRen -> {
                                    FilteredPassesHeader(
                                        textResId = R.string.sav_select_pass_title_lost_stolen,
                                        titleResId = R.string.sav_select_pass_subtitle_lost_stolen
                                    )
                                }

                                is Operation.DeviceRecovery -> {
                                    FilteredPassesHeader(
                                        textResId = R.string.sav_select_pass_title_device_change,
                                        titleResId = R.string.sav_select_pass_subtitle_device_change
                                    )
                                }

                                Operation.InstallBackUpRecovery -> {
                                    // Only this operation passes a null textResId, so just the
                                    // backup subtitle is supplied.
                                    FilteredPassesHeader(
                                        textResId = null,
                                        titleResId = R.string.sav_select_pass_subtitle_backup
                                    )
                                }

                                Operation.SavBackUpRecovery -> {
                                    FilteredPassesHeader(
                                        textResId = R.string.sav_select_pass_title_backup,
                                        titleResId = R.string.sav_select_pass_subtitle_backup
                                    )
                                }

                                else -> {}
                            }
                        },
                        footerContent = {
                            when (mediaTypeFilter) {
                                // Both operations get the same padded help text below the list.
                                Operation.LorriRen, is Operation.DeviceRecovery -> {
                                    TextCustomized(
                                        modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.GwXl)),
                                        text = stringResource(R.string.sav_other_backups_help),
                                    )
                                }

                                Operation.SavBackUpRecovery -> {
                                    // For SavBackUpRecovery the footer shows the no-backup view,
                                    // and its action triggers onRetryClick.
                                    BackupsSavNoData(
                                        modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.GwXl)),
                                        onAction = onRetryClick
                                    )
                                }

                                else -> {}
                            }
                        }
                    )
                }

                is SelectPassState.NoData -> {
                    // Unlike the Error branch, this switch uses the mediaTypeFilter parameter
                    // rather than a value from the state.
                    when (mediaTypeFilter) {
                        is Operation.DeviceRecovery -> {
                            NoDeviceFound(
                                false,
                                false,
                                Modifier.padding(horizontal = resolveSpacing(SpacingTokens.GwXl))
                            )
                        }

                        // This is the same once-per-entry redirect as in the Error branch, so an
                        // empty result for these operations never shows a view of its own.
                        Operation.LorriRen, Operation.SavBackUpRecovery -> LaunchedEffect(Unit) {
                            redirectToDedicatedSav()
                        }

                        // For InstallBackUpRecovery the empty view's primary action calls
                        // onPrimaryAction and its secondary action calls onDetailsClick. Any other
                        // operation leaves the area blank.
                        Operation.InstallBackUpRecovery -> InstallBackUpNoData(
                            onPrimaryAction = onPrimaryAction,
                            onSecondaryAction = onDetailsClick
                        )
                        else -> {}
                    }
                }
            }
        }
    }
}
