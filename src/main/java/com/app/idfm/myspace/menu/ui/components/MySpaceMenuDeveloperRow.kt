/*
 * Produces a lazy-list item lambda: a large vertical spacer, then a full-width row holding one
 * button. The button's label comes from MySpaceMenuButtonLabel, and its click goes straight to the
 * caller's callback with nothing in between.
 */
package com.app.idfm.myspace.menu.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calberio.design.compose.util.spacings

// Centered badge showing the environment name; clicking it calls onDeveloperBadgeClicked.
private fun MySpaceMenuDeveloperRow(
    onDeveloperBadgeClicked: () -> Unit,
    environmentName: String,
): @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(MaterialTheme.spacings.large))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // The background comes from the theme's error color rather than the default button color,
        // and the label lambda is built anew each time this item composes.
        Button(
            onClick = onDeveloperBadgeClicked,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.error
            ),
            content = MySpaceMenuButtonLabel(
                environmentName,
            )
        )
    }
}
