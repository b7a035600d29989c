/*
 * Shows a full-width card that stacks an optional heading above a description, both looked up from
 * string resource ids the caller passes in. A preview renders it with both texts filled.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.`is`.android.R
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings

@Composable
internal fun SavPassesHeader(
    @StringRes
    title: Int?,
    @StringRes
    description: Int,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so its settings are applied before this fill-width and
    // small horizontal inset.
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = MaterialTheme.spacings.small
            ),
    ) {
        Column(
            modifier = Modifier.padding(MaterialTheme.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small)
        ) {
            // A null title leaves the description as the column's only child, so spacedBy adds no
            // gap above it.
            title?.let {
                Text(
                    text = stringResource(id = it),
                    style = MaterialTheme.typography.h4
                )
            }
            // The fixed 25.sp line height replaces whatever line height body1 defines.
            Text(
                text = stringResource(description),
                style = MaterialTheme.typography.body1,
                lineHeight = 25.sp
            )
        }
    }
}

@Preview
@Composable
fun PassesHeaderPreview() {
    // Only the case with a title is previewed here.
    PreviewInstantTheme {
        SavPassesHeader(
            title = R.string.identity_paramount_title,
            description = R.string.passes_screen_subtitle
        )
    }
}
