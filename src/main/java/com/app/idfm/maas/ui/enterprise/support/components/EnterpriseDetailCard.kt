/*
 * Draws a raised, full-width card showing a logo loaded from a URL next to a name, with optional
 * extra content below. When the caller supplies `bottomContent`, a divider is drawn under the logo
 * row, and the content runs inside its own column with the same horizontal padding.
 */
package com.app.idfm.maas.ui.enterprise.support.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun EnterpriseDetailCard(
    logoUrl: String,
    name: String,
    modifier: Modifier = Modifier,
    bottomContent: @Composable (ColumnScope.() -> Unit)? = null,
) {
    // The caller's modifier comes first, so the 62dp minimum height and full width are added on
    // top of whatever the caller passes.
    Card(
        modifier = modifier
            .defaultMinSize(minHeight = 62.dp)
            .fillMaxWidth(),
        elevation = 6.dp
    ) {
        Column(
            Modifier.padding(vertical = 14.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            Row(
                Modifier.padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The image has a fixed height and no weight, so its width is measured first.
                AsyncImage(
                    model = logoUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .height(54.dp)
                )
                // The spacer and the name share the width left after the image, 60/40. For
                // example, 100dp left gives a 60dp gap and 40dp of text.
                Spacer(modifier = Modifier.weight(0.6f))

                Text(
                    modifier = Modifier.weight(0.4f),
                    text = name,
                    style = MaterialTheme.typography.subtitle2
                )
            }

            // Divider and extra content only when bottom content is supplied
            bottomContent?.let {
                // The divider sits outside the horizontally padded row, so it spans the card's
                // full width.
                Divider(
                    modifier = Modifier
                        .padding(top = 14.dp, bottom = 20.dp),
                )
                Column(
                    Modifier.padding(horizontal = 14.dp),
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    // This runs the caller's lambda with this column as its `ColumnScope`
                    // receiver.
                    it()
                }
            }
        }
    }
}
