/*
 * Renders a card asking the user to complete a demand, with a title, a description, a free-text
 * field, a documents section and two buttons. The typed text lives only in saveable state inside
 * this composable, and callers see it only when the primary button passes it to onSubmit. The
 * secondary button forwards straight to onSecondaryAction. Both callbacks default to no-ops, so
 * the form can be shown without wiring either.
 */
package app.demands.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.sav.components.SavDocuments
import com.calberio.design.compose.common.TextFieldWithoutPadding
import com.calberio.design.compose.ui.ComposeTracking
import app.tracking2.ContactUsAltetroRefillEvent
import app.resources3.ResourceIds2
import design.compose.common.AppCard
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun DemandCompletionForm(
    modifier: Modifier = Modifier,
    onSubmit: (String) -> Unit = {},
    onSecondaryAction: () -> Unit = {},
) {
    // The call sits in the composable body, so it runs again on every recomposition, such as each
    // keystroke in the text field, and not only on first display.
    ComposeTracking.trackScreen(
        ContactUsAltetroRefillEvent.MYSPACE_MY_DETAIL_REQUEST_TO_COMPLETE
    )

    // `rememberSaveable` keeps the text across recompositions and when the activity is recreated.
    val (text, setText) = rememberSaveable { mutableStateOf("") }

    AppCard(modifier = modifier.fillMaxWidth()) {
        // spacedBy inserts spacingLg between children only, and the bottom padding is the smaller
        // spacingXs, so the last button sits closer to the card edge than the title does to the
        // top.
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            modifier = Modifier
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
                .padding(
                    top = resolveSpacing(SpacingTokens.spacingLg),
                    bottom = resolveSpacing(SpacingTokens.spacingXs)
                ),
        ) {
            Text(
                stringResource(ResourceIds2.demandCompletionTitle),
                style = MaterialTheme.typography.titleMedium
            )

            Text(
                stringResource(ResourceIds2.demandCompletionDescription),
                style = MaterialTheme.typography.bodyMedium
            )

            // The field is controlled: each edit goes through setText into the saved state, and
            // the recomposition that follows feeds the new value back in.
            TextFieldWithoutPadding(
                value = text,
                onValueChange = setText,
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodyLarge,
                placeholder = {}
            )

            Text(
                stringResource(ResourceIds2.demandCompletionDocumentsHint),
                style = MaterialTheme.typography.bodyMedium
            )

            // Zero padding leaves horizontal spacing to the enclosing Column's padding.
            SavDocuments(padding = 0.dp)

            primaryButton(
                text = stringResource(ResourceIds2.demandCompletionSubmit),
                modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingMd)),
                onClick = { onSubmit(text) }
            )

            secondaryButton(
                text = stringResource(ResourceIds2.demandCompletionSecondaryAction),
                onClick = onSecondaryAction
            )
        }
    }
}
