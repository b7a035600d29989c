/*
 * Shows a vertically scrolling list of media type items, each drawn by MediaTypeItemView with the
 * same filter and callbacks. An optional header and footer frame the list.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun MediaTypeList(
    items: ImmutableList<MediaTypeItem>,
    mediaTypeFilter: MediaTypeFilter,
    modifier: Modifier = Modifier,
    actionOnDevice: (MediaTypeItem) -> Unit = {},
    showInfoAlert: (DeviceItem) -> Unit = {},
    headerContent: (@Composable () -> Unit)? = null,
    footerContent: (@Composable () -> Unit)? = null,
) {
    // The list fills the space left by the caller's modifier. The medium spacing pads its top and
    // bottom ends and separates every entry, header and footer included.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(space = MaterialTheme.spacings.medium),
    ) {
        // The header is emitted only when non-null, so a missing header adds no empty slot or
        // extra gap.
        headerContent?.let { item(key = "headerView") { it() } }
        // Compose requires keys to be unique across the whole list. Item ids must therefore not
        // repeat each other or the header and footer keys.
        items(items = items, key = MediaTypeItem::id) { item ->
            MediaTypeItemView(
                passe = item,
                mediaTypeFilter = mediaTypeFilter,
                actionOnDevice = actionOnDevice,
                showInfoAlert = showInfoAlert,
            )
        }
        footerContent?.let { item(key = "footerItem") { it() } }
    }
}
