/*
 * Renders a full-width card with an optional heading above a body line, both looked up from string
 * resources by ID. The caller's modifier is applied first, then the card fills the width and gets
 * screen-edge horizontal padding. Inside, a column stacks the texts left-aligned with small
 * spacing between them.
 */
package sav.selectpass.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import design.compose.common.AppCard

@Composable
fun FilteredPassesHeader(
    textResId: Int?,
    titleResId: Int,
    modifier: Modifier = Modifier,
) {
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingScreenPadding)),
    ) {
        Column(
            Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
            Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
            Alignment.Start,
        ) {
            // A null textResId leaves the heading out, so spacedBy adds no gap and the body line
            // starts at the top.
            if (textResId != null) {
                Text(stringResource(textResId), style = MaterialTheme.typography.h4)
            }
            // The explicit 25.sp line height takes precedence over any line height set by the
            // body1 style.
            Text(stringResource(titleResId), lineHeight = 25.sp, style = MaterialTheme.typography.body1)
        }
    }
}
