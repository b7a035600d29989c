/*
 * Renders a full-width clickable header row with a secondary-colored label, an optional icon and a
 * value text that takes the remaining width. Click handling, the minimum height and full width are
 * set on the outer row before the caller's modifier, which is appended afterwards. The label and
 * icon sit in a padded inner row, while a spacer separates them from the value text. The value
 * text carries the focus requester, so a caller who passes its own requester can move focus to
 * that text.
 */
package app.design.route

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import design.R as DesignR
import localization.R as LocalizationR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import theme.appColors

/**
 * Clickable route header row showing a label, an optional icon and a value text.
 */
@Composable
fun RouteHeaderButton(
    label: String,
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    textColor: Color = MaterialTheme.appColors.textPrimary,
    maxLines: Int = 1,
    onClickLabel: String = stringResource(LocalizationR.string.route_header_click_label),
    contentDescription: String? = null,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // The modifier chain starts from a fresh Modifier and adds the caller's modifier last through
    // then, so any padding or size the caller passes applies inside the clickable, minimum-height
    // area.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .heightIn(min = dimensionResource(DesignR.dimen.route_header_min_size))
            .fillMaxWidth()
            .clickable(onClickLabel = onClickLabel, role = Role.Button, onClick = onClick)
            .then(modifier),
    ) {
        // Grouping the label and icon in a padded inner row keeps them together at the start, so
        // only the value text stretches.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.padding(SpacingTokens.SPACING_XS.resolveSpacing()),
        ) {
            Text(
                text = label,
                color = MaterialTheme.appColors.textSecondary,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.body1,
                // Falls back to the label when no content description is given
                modifier = Modifier.semantics { this.contentDescription = contentDescription ?: label },
            )
            // This gap is laid out even when icon is null, so the label is always followed by the
            // extra-small width.
            Spacer(Modifier.width(SpacingTokens.SPACING_XXS.resolveSpacing()))
            // With a null icon nothing is drawn here.
            icon?.invoke()
        }
        Spacer(Modifier.width(SpacingTokens.SPACING_SM.resolveSpacing()))
        // The caller's textModifier is applied before weight and the focus requester, and
        // weight(1f) gives this text all width left after the label group. Longer values are cut
        // with an ellipsis after maxLines lines, which is one line by default.
        Text(
            text = text,
            color = textColor,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = MaterialTheme.typography.body1,
            modifier = textModifier.weight(1f).focusRequester(focusRequester),
        )
    }
}
