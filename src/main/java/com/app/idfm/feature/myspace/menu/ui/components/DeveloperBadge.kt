/*
 * Draws one full-width row, spaced from above by the theme's large spacing, with a centred button
 * labelled with the environment name. The click goes straight to the caller's callback, and the
 * badge keeps no state of its own.
 */
package com.app.idfm.feature.myspace.menu.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calberio.design.compose.util.spacings

/**
 * The badge under the my-space menu that names the server environment the app points at; a tap
 * opens the developer settings through [onDeveloperBadgeClicked].
 */
@Composable
internal fun DeveloperBadge(
    onDeveloperBadgeClicked: () -> Unit,
    environmentName: String,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth lets Arrangement.Center centre the button across the row. The caller's modifier
    // comes first in the chain, so any padding it brings adds to the top spacing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = MaterialTheme.spacings.large),
        horizontalArrangement = Arrangement.Center,
    ) {
        // Only the background colour is overridden; the other button colours keep ButtonDefaults.
        Button(
            onClick = onDeveloperBadgeClicked,
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.error),
        ) {
            // onError is the content colour paired with the error background, so the label stays
            // readable on it.
            Text(text = environmentName, color = MaterialTheme.colors.onError)
        }
    }
}
