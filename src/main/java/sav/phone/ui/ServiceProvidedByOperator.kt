/*
 * Shows a right-aligned "service provided by" caption above the operator logo.
 */
package sav.phone.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import design.compose.common.AppStringRes2
import app.resources4.DrawableIds
import savstrings.StringResourceCatalog
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun ServiceProvidedByOperator(modifier: Modifier = Modifier) {
    // The empty semantics block adds no properties. mergeDescendants makes accessibility services
    // read the caption and the logo description together as one element.
    Column(modifier = modifier.semantics(mergeDescendants = true) {}) {
        Text(
            text = stringResource(StringResourceCatalog.service_provided_by),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(bottom = resolveSpacing(SpacingTokens.spacingXxs))
                .align(Alignment.End)
        )
        // Unlike the card icons, this logo carries a content description, so it is announced after
        // the caption.
        Image(
            painter = painterResource(DrawableIds.operator_logo),
            contentDescription = stringResource(AppStringRes2.operator_logo_description),
            modifier = Modifier.align(Alignment.End)
        )
    }
}
