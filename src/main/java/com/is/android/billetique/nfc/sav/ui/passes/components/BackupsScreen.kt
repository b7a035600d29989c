/*
 * Shows the saved-backups screen. If the list of backed-up media is empty, it shows an empty-state
 * message and then a card whose button runs retrieveTitles. Otherwise it passes the list, the
 * filter and loadBackup to MediaTypeList. The callbacks go down unchanged from BackupsScreen
 * through NoBackupFound to CardBackupNotFound, so the caller decides what each action does.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.common.EmptyStateView
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import com.`is`.android.billetique.nfc.sav.ui.common.mediatype.MediaTypeList

import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun BackupsScreen(
    backups: ImmutableList<MediaTypeItem>,
    mediaTypeFilter: MediaTypeFilter,
    modifier: Modifier = Modifier,
    retrieveTitles: () -> Unit = {},
    loadBackup: (MediaTypeItem) -> Unit = {},
) {
    // Only emptiness picks the branch. In the empty case mediaTypeFilter and loadBackup are not
    // used.
    if (backups.isEmpty()) {
        // The caller's modifier goes to whichever branch is shown, never to both.
        NoBackupFound(modifier = modifier, retrieveTitles = retrieveTitles)
    } else {
        MediaTypeList(
            media = backups,
            mediaTypeFilter = mediaTypeFilter,
            modifier = modifier,
            loadBackup = loadBackup,
        )
    }
}

@Composable
fun NoBackupFound(
    modifier: Modifier = Modifier,
    retrieveTitles: () -> Unit = {},
) {
    // Merging descendants lets accessibility services read the empty-state message and the card
    // below it as one element.
    Column(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .padding(horizontal = MaterialTheme.spacings.small),
    ) {
        EmptyStateView(
            title = stringResource(id = R.string.my_passes_no_backup_found),
            backgroundImage = R.drawable.ticketing_warning_mask,
            icon = R.drawable.ic_historique,
        )
        // Puts a medium gap between the empty-state view and the card.
        Spacer(modifier = Modifier.height(MaterialTheme.spacings.medium))
        CardBackupNotFound(retrieveTitles = retrieveTitles)
    }
}

@Composable
fun CardBackupNotFound(modifier: Modifier = Modifier, retrieveTitles: () -> Unit = {}) {
    // The card merges its own children too, so its image, text and button form one accessibility
    // node inside the outer group.
    AppCard(
        modifier = modifier
            .semantics(mergeDescendants = true) {},
    ) {
        // The two padding calls add up: medium on top, large at the bottom, and medium on the left
        // and right.
        Column(
            modifier = Modifier
                .padding(
                    top = MaterialTheme.spacings.medium,
                    bottom = MaterialTheme.spacings.large,
                )
                .padding(horizontal = MaterialTheme.spacings.medium),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
            ) {
                // A null contentDescription marks the illustration as decorative, so screen
                // readers skip it.
                Image(
                    painter = painterResource(id = com.calberio.design.idfm.compose.R.drawable.idfm_app_on_hand),
                    contentDescription = null,
                    modifier = Modifier.height(60.dp),
                )
                // weight(1f) gives the text all the width left after the 60 dp image, so long text
                // wraps instead of pushing the image aside. The row's bottom alignment lines the
                // text up with the image's lower edge.
                Text(
                    text = stringResource(id = R.string.my_passes_didnt_backup_phone),
                    style = MaterialTheme.typography.h6,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = MaterialTheme.spacings.small,
                            top = MaterialTheme.spacings.small,
                        ),
                )
            }

            Spacer(modifier = Modifier.height(MaterialTheme.spacings.medium))

            // With the default retrieveTitles, pressing this button does nothing.
            IdfmPrimaryButton(
                text = stringResource(id = R.string.my_passes_bt_reload_passes),
                onClick = retrieveTitles,
            )
        }
    }
}

@Preview
@Composable
fun BackupScreenPreview() {
    PreviewInstantTheme {}
}

@Preview
@Composable
fun CardBackupNotFoundPreview() {
    PreviewInstantTheme {}
}

@Preview
@Composable
fun NoBackupFoundPreview() {
    PreviewInstantTheme {}
}
