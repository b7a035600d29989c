/*
 * Compose pieces for a privacy settings list: a bold title with a switch at the row's end and a
 * description below it, plus a fixed variant for necessary cookies. The switch only shows the
 * checked value it is given and hands each tap to onCheckedChange, so the caller owns the state
 * and must pass the new value back for the switch to move.
 */
package com.app.idfm.maas.ui.privacy.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.InstantTheme
import com.calberio.feature.privacypolicy.R

@Composable
fun IdfmPrivacyCategory(
    title: String,
    description: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: ((Boolean) -> Unit) = {},
) {

    // The caller's modifier shapes only the outer column, and the row and description keep their
    // own fixed layout.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle1
            )
            // The weighted spacer takes all leftover width in the row, which pushes the switch to
            // the far edge however long the title is.
            Spacer(modifier = Modifier.weight(1f))
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange
            )
        }

        Text(
            text = description,
            style = MaterialTheme.typography.body2
        )
    }
}

/** The necessary cookies: a category that is always on (its switch reports no taps). */
@Composable
fun IdfmPrivacyNecessaryCookiesCategory() = IdfmPrivacyCategory(
    title = stringResource(R.string.privacy_category_necessary_title),
    description = stringResource(R.string.privacy_category_necessary_description),
    checked = true,
)

@Preview(showBackground = true)
@Composable
fun IdfmPrivacyCategoryPreview() {
    InstantTheme {

    }
}
