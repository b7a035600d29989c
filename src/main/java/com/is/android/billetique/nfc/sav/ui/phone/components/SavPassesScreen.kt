/*
 * Draws a customer-service passes screen for one media filter: a toolbar header plus a crossfading
 * body that shows loading, an error with retry, a filter-specific empty view, or a media-type list
 * with a filter-specific header and footer. The fields of `SavPassesState` pick the body, and
 * `mediaTypeFilter` picks the empty view, header and footer. The caller's callbacks are passed
 * down to the child views, so reloads, device actions, info alerts, title retrieval and continuing
 * are all handled outside this file. A preview renders the screen with the device recovery filter.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.card.IdfmCardInfo
import com.calberio.design.idfm.compose.components.common.LoadingStateView
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import com.`is`.android.billetique.nfc.sav.ui.common.mediatype.MediaTypeList
import com.`is`.android.billetique.nfc.sav.ui.passes.components.CardBackupNotFound
import com.`is`.android.billetique.nfc.sav.ui.passes.components.NoDeviceFound
import com.`is`.android.billetique.nfc.sav.ui.passes.components.PassesCardError
import com.`is`.android.billetique.nfc.sav.ui.phone.SavPassesState

/**
 * The branches are checked in order: loading, then error, then an empty list, then a non-empty
 * list. If `items` is null and the state is neither loading nor in error, only the toolbar header
 * is shown. Every callback defaults to a no-op, so callers pass only the ones their filter uses.
 */
@Composable
fun SavPassesScreen(
    state: SavPassesState,
    mediaTypeFilter: MediaTypeFilter,
    modifier: Modifier = Modifier,
    reloadData: () -> Unit = {},
    actionOnDevice: (MediaTypeItem) -> Unit = {},
    showInfoAlert: (DeviceItem) -> Unit = {},
    retrieveTitles: () -> Unit = {},
    continueProcess: () -> Unit = {},
) {
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // `Box` stacks its children instead of placing them in a column, so the header and the
        // crossfading body share the same area, with the body drawn after the header.
        SavToolbarHeader(modifier = Modifier.fillMaxWidth())
        // The fade is keyed on the whole state object, so any change in state equality starts a
        // fade. The body reads `it` rather than `state`, so the outgoing frame keeps drawing the
        // old state while it fades out.
        Crossfade(
            targetState = state,
            label = "SavDrasaTiaAnimation"
        ) {
            // Loading takes priority, so a state that is both loading and in error shows only the
            // loading view.
            if (it.loading) {
                LoadingStateView()
            } else {
                if (it.error) {
                    PassesCardError(
                        reloadData = {
                            reloadData()
                        }
                    )
                } else if (it.items?.isEmpty() == true) { // Empty content to manage
                    // The `== true` checks make a null `items` match neither this branch nor the
                    // next one. Only two filters have an empty view; the others, such as
                    // `LOST_STOLEN` and `BACKUP_RECOVERY`, show nothing below the toolbar.
                    when (mediaTypeFilter) {
                        MediaTypeFilter.DEVICE_RECOVERY -> {
                            NoDeviceFound(Modifier.padding(horizontal = MaterialTheme.spacings.small), false)
                        }

                        MediaTypeFilter.INSTALL_BACKUP -> {
                            // The empty backup view gets three separate callbacks: reload the
                            // data, skip ahead with `continueProcess`, or fetch pass titles.
                            InstallBackUpNoData(
                                reloadAction = reloadData,
                                bypassAction = continueProcess,
                                obtainPassesTitles = retrieveTitles
                            )
                        }

                        else -> {
                            // Intentionally left blank
                        }
                    }
                } else if (it.items?.isNotEmpty() == true) {
                    // The header and footer lambdas are chosen from the filter alone, so every
                    // list shown under a given filter gets the same header and footer whatever
                    // items it holds.
                    MediaTypeList(
                        items = it.items,
                        mediaTypeFilter = mediaTypeFilter,
                        action = actionOnDevice,
                        infoAction = showInfoAlert,
                        headerComposable = {
                            when (mediaTypeFilter) {
                                MediaTypeFilter.LOST_STOLEN -> SavPassesHeader(
                                    title = R.string.sav_passes_lost_stolen_header_title,
                                    description = R.string.sav_passes_lost_stolen_header_description
                                )

                                MediaTypeFilter.DEVICE_RECOVERY -> SavPassesHeader(
                                    title = R.string.sav_passes_device_recovery_header_title,
                                    description = R.string.sav_passes_device_recovery_header_description
                                )

                                MediaTypeFilter.BACKUP_RECOVERY -> SavPassesHeader(
                                    title = R.string.sav_passes_backup_recovery_header_title,
                                    description = R.string.sav_passes_backup_recovery_header_description
                                )

                                // This filter reuses the backup recovery description text but
                                // passes no title.
                                MediaTypeFilter.INSTALL_BACKUP -> SavPassesHeader(
                                    title = null,
                                    description = R.string.sav_passes_backup_recovery_header_description
                                )

                                else -> {
                                    // Intentionally left blank
                                }
                            }
                        },
                        footerComposable = {
                            when (mediaTypeFilter) {
                                // Lost/stolen and device recovery share the same info card, which
                                // explains why a device may not be found.
                                MediaTypeFilter.LOST_STOLEN, MediaTypeFilter.DEVICE_RECOVERY -> {
                                    IdfmCardInfo(
                                        modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
                                        text = stringResource(id = R.string.my_passes_why_device_not_found)
                                    )
                                }

                                MediaTypeFilter.BACKUP_RECOVERY -> {
                                    CardBackupNotFound(
                                        modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
                                        obtainPassesTitles = retrieveTitles
                                    )
                                }

                                // Install backup uses its own footer, which only gets the
                                // title-retrieval callback.
                                MediaTypeFilter.INSTALL_BACKUP -> {
                                    InstallBackUpFooter(obtainPassesTitles = retrieveTitles)
                                }

                                else -> {
                                    // Intentionally left blank
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}

@Preview(name = "Portrait/Device", group = "SavDrasaTiaScreen", device = Devices.PHONE, fontScale = 1f)
@Composable
fun SavDrasaTiaScreenPreview() {
    PreviewInstantTheme {
        // The preview keeps every default no-op callback, so buttons in the preview do nothing
        // when pressed.
        SavPassesScreen(
            state = SavPassesState(false),
            mediaTypeFilter = MediaTypeFilter.DEVICE_RECOVERY
        )
    }
}
