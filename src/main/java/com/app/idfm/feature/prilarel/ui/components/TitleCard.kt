/*
 * Puts caller content in a full-width AppCard under an h5 title. The title and the content are
 * stacked in a column with a medium gap between them. The caller sets the top and bottom padding.
 * Only the title gets horizontal padding, so the content reaches the card's edges unless it adds
 * its own padding.
 */
package com.app.idfm.feature.prilarel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import design.compose.common.AppCard
import com.calberio.design.compose.util.spacings

@Composable
fun TitleCard(
    title: String,
    modifier: Modifier = Modifier,
    topPadding: Dp = MaterialTheme.spacings.medium,
    bottomPadding: Dp = MaterialTheme.spacings.medium,
    content: @Composable () -> Unit
) {
    // fillMaxWidth comes after the caller's modifier. Any padding the caller adds shrinks the
    // space that the card then fills.
    AppCard(
        modifier = modifier.fillMaxWidth(),
        content = {
            Column(
                modifier = Modifier
                    .padding(
                        top = topPadding,
                        bottom = bottomPadding
                    ),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    modifier = Modifier
                        .padding(horizontal = MaterialTheme.spacings.medium),
                    text = title,
                    style = MaterialTheme.typography.h5
                )

                // The content becomes direct children of the Column. If it emits several
                // composables, each is separated by the spacedBy gap, not only the title.
                content()
            }
        }
    )
}
