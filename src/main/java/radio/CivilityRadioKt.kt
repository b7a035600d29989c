/*
 * Renders a civility picker made of a title row with an optional required marker, a horizontally
 * scrolling row of radio buttons (one per entry in the given list), and an optional error line.
 * The public group holds no selection state of its own. It checks each entry against the passed-in
 * selected value and forwards taps through onClick, so the caller must update selected before a
 * new choice shows. Read-only mode disables every button and hides the error line.
 */
package radio

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import common.R as CommonR
import design.R
import kotlinx.collections.immutable.ImmutableList
import modifiers.formRow
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
private fun CivilityRadioButton(
    civility: Civility,
    selected: Boolean,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    onClick: ((Civility) -> Unit)? = null,
) {
    // The selectable modifier makes the whole row clickable, not just the circle, and it calls the
    // same callback as the RadioButton. When readOnly is true, both are disabled. When onClick is
    // null, a tap is accepted but nothing happens.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            modifier.formRow().selectable(
                selected = selected,
                enabled = !readOnly,
                onClick = { onClick?.invoke(civility) },
            ),
    ) {
        RadioButton(
            selected = selected,
            onClick = { onClick?.invoke(civility) },
            enabled = !readOnly,
        )
        Text(stringResource(civility.labelRes()))
    }
}

/**
 * A null selected matches no entry, so no button is checked.
 */
@Composable
fun CivilityRadioGroup(
    selected: Civility?,
    modifier: Modifier = Modifier,
    civilities: ImmutableList<Civility> = CivilityDefaults.valueList,
    isError: Boolean = false,
    isRequired: Boolean = false,
    readOnly: Boolean = false,
    @StringRes errorRes: Int = CommonR.string.error_required_field,
    onClick: ((Civility) -> Unit)? = null,
) {
    Column(
        modifier = modifier,
    ) {
        // Merges the required marker and the title into one accessibility node.
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.semantics(mergeDescendants = true) {},
        ) {
            // The marker appears only when isRequired is true. Its content description gives
            // screen readers words in place of the symbol.
            if (isRequired) {
                val requiredDescription = stringResource(R.string.required_description)
                Text(
                    text = "✱",
                    color = MaterialTheme.colorScheme.primary,
                    modifier =
                        Modifier.semantics {
                            contentDescription = requiredDescription
                        },
                )
            }
            Text(
                text = stringResource(R.string.civility_title),
                style = MaterialTheme.typography.titleMedium,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Items are keyed by name, so each civility may appear only once in the list. A
                // repeated entry would produce a duplicate key, which lazy lists do not allow.
                items(
                    items = civilities,
                    key = { it.name },
                    contentType = { it.name },
                ) { civility ->
                    CivilityRadioButton(
                        civility = civility,
                        selected = selected == civility,
                        readOnly = readOnly,
                        onClick = onClick,
                    )
                }
            }
        }
        // The error appears only while the field is editable. For example, readOnly = true with
        // isError = true shows no error text.
        if (!readOnly && isError) {
            Text(
                text = stringResource(errorRes),
                style =
                    MaterialTheme.typography.labelSmall.copy(
                        color = MaterialTheme.colorScheme.primary,
                    ),
            )
        }
    }
}
