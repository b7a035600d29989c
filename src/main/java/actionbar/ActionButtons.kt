package actionbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.action.Action
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import kotlinx.collections.immutable.ImmutableList

/**
 * The buttons of a card's actions, in list order: a primary action as a primary button, the
 * others as secondary ones (with the outside-link mark when the action leaves the app). The label is the app's string when the action names one, else the
 * server's text. A disabled action shows a disabled button; a click hands the action on.
 */
@Composable
fun ActionButtons(
    actions: ImmutableList<Action>,
    modifier: Modifier = Modifier,
    onActionClicked: (Action) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
    ) {
        actions.forEach { action ->
            val label = action.labelKey.rawLabel?.let { stringResource(it) } ?: action.labelKey.labelKey.orEmpty()
            if (action.type == Action.ActionType.PRIMARY) {
                PrimaryButton(
                    text = label,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = action.enabled,
                    onClick = { onActionClicked(action) },
                )
            } else {
                SecondaryButton(
                    text = label,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = action.enabled,
                    isExternalLink = action.hasIcon(),
                    onClick = { onActionClicked(action) },
                )
            }
        }
    }
}
