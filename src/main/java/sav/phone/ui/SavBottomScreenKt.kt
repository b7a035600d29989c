/*
 * Renders the lower part of a phone support screen inside a column: a full-width tertiary button
 * with the given label and click handler, then an operator attribution aligned to the end. When
 * the state is a support state, it also shows a support number pushed to the bottom of the column.
 */
package sav.phone.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.ui.button.TertiaryButton
import sav.home.SupportNumber
import norretro.TicketingState

@Composable
fun ColumnScope.SavPhoneBottomScreen(
    state: TicketingState = TicketingState.DefaultState,
    messageRes: Int = ResourceIds2.savPhoneButtonLabel,
    onAction: () -> Unit = {}
) {
    TertiaryButton(
        stringResource(messageRes),
        Modifier.fillMaxWidth(),
        onClick = onAction
    )
    ServiceProvidedByOperator(Modifier.padding(vertical = resolveSpacing(SpacingTokens.contentSpacing)).align(Alignment.End))
    (state as? TicketingState.SupportState)?.apply {
        // The weight makes this spacer take the column's leftover height, so the support number
        // sits at the bottom; weight comes from ColumnScope, hence the receiver.
        Spacer(Modifier.weight(1f))
        SupportNumber(
            state.supportId,
            Modifier.padding(vertical = resolveSpacing(SpacingTokens.sectionSpacing))
        )
    }
}
