/*
 * Renders a bordered column of consent rows followed by a clickable HTML footer note. Each row
 * pairs a checkbox with a description label. ConsentsItemsBlock passes each row a callback that
 * reports the list, that consent's type and the requested checked state to the caller. The caller
 * owns the consent state, so a checkbox changes only after the caller recomposes with updated
 * consents. The enabled flag reaches every row: it blocks toggling and dims the labels.
 */
package app.personalspace.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import res.StringResources
import app.userinfo2.ConsentType
import app.userinfo2.UserConsent
import app.userinfo2.toDescriptionResId
import design.compose.common.CommonColorIds
import design.compose.common.ClickableHtmlText
import kotlinx.collections.immutable.ImmutableList

/**
 * Displays all user consents and allows toggling each one.
 *
 * The block is read-only for the final HTML note, but each individual item
 * is interactive so the user can change their consent choices.
 */
@Composable
fun ConsentsItemsBlock(
    consents: ImmutableList<UserConsent>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onConsentChange: (consents: ImmutableList<UserConsent>, consentType: ConsentType, checked: Boolean) -> Unit = { _,_,_ -> },
) {
    // The border comes before the padding, so it is drawn at the outer edge and the rows and
    // footer sit inset inside it.
    Column(
        verticalArrangement = Arrangement.spacedBy(space = SpacingTokens.spacingLg.resolveSpacing()),
        modifier = modifier
            .border(BorderStroke(1.dp, colorResource(CommonColorIds.borderColor)), MaterialTheme.shapes.medium)
            .padding(SpacingTokens.spacingLg.resolveSpacing()),
    ) {
        // With an empty list, only the footer is rendered inside the border.
        for (consent in consents) {

            // The callback receives the same list that was passed in, not an updated copy, so the
            // caller must apply the type and checked value itself.
            ConsentItemRow(
                consent = consent,
                enabled = enabled,
                onCheckedChange = {
                    onConsentChange(consents, consent.type, it)
                },
            )
        }
        // The footer is not toggleable and is unaffected by enabled.
        ClickableHtmlText(
            text = stringResource(StringResources.consentsFooter)
        )
    }
}

/**
 * Displays a single consent item: a toggleable checkbox and its label.
 * Entire row can be toggled for quick interaction.
 */
@Composable
fun ConsentItemRow(
    consent: UserConsent,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (sate: Boolean) -> Unit,
) {
    // With toggleable on the whole row, a tap anywhere asks for the opposite of isApproved. The
    // merged semantics expose the checkbox and label as one checkbox node.
    val toggableModifier = modifier
        .toggleable(consent.isApproved, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange)
        .semantics(mergeDescendants = true) {}

    Row(
        horizontalArrangement = Arrangement.spacedBy(space = SpacingTokens.spacingLg.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
        modifier = toggableModifier,
    ) {
        // A null onCheckedChange leaves the checkbox without its own click handling, so a tap is
        // not handled twice.
        Checkbox(
            checked = consent.isApproved,
            onCheckedChange = null, // checkbox interaction handled by parent Row
            modifier = Modifier.padding(top = SpacingTokens.spacingXs.resolveSpacing()),
            enabled = enabled,
            colors = CheckboxDefaults.colors(uncheckedColor = MaterialTheme.colors.primary)
        )
        // Disabled rows use medium alpha for the label and enabled rows use high alpha.
        CompositionLocalProvider(LocalContentAlpha provides if (enabled) ContentAlpha.high else ContentAlpha.medium) {
            val description = stringResource(consent.type.toDescriptionResId())
            // Label color follows the provided content alpha
            val textStyle = MaterialTheme.typography.body1
            // Only the alpha of the style's color is replaced, so the hue still comes from the
            // typography.
            Text(
                text = description,
                style = textStyle.copy(color = textStyle.color.copy(alpha = LocalContentAlpha.current)),
            )
        }
    }
}
