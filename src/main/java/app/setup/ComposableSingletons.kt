/*
 * Builds three fixed setup screens in Compose from string and drawable resource ids, each kept as
 * a lambda in a singleton object so callers can pass it wherever a `@Composable () -> Unit` is
 * expected. Each lambda calls one private composable. Two of them stack a centred `MessageView`
 * title above a `LazyStepper` of numbered steps, and the third shows only a `MessageView` with an
 * icon. No state is shared, and nothing needs to be called in any order.
 */
package app.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.DrawableIds
import app.resources3.StringIds
import message.compose.MessageView
import stepper.LazyStepper
import stepper.toRememberSteps

object ComposableSingletons {
    /**
     * Because these are `val`s on an `object`, each lambda is created once and the same instance
     * is handed out on every read.
     */
    val screenContentLambda: @Composable () -> Unit = { ScreenContent() }
    val messageLambda: @Composable () -> Unit = { MessageContent() }
    val listLambda: @Composable () -> Unit = { ListContent() }

    @Composable
    private fun ScreenContent() {
        // Children stack from the top and are centred horizontally, so the title sits above the
        // stepper.
        Column(Modifier, Arrangement.Top, Alignment.CenterHorizontally) {
            MessageView(
                msg = stringResource(StringIds.setup_screen_your_title), modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.spacingLg))
            )
            // The three step string ids are turned into remembered steps in list order, so they
            // appear in that order, padded by the large spacing token on all sides.
            LazyStepper(
                steps = listOf(
                    StringIds.setup_screen_list_item1, StringIds.setup_screen_list_item2, StringIds.setup_screen_list_item3
                ).toRememberSteps(), Modifier.padding(resolveSpacing(SpacingTokens.spacingLg))
            )
        }
    }

    @Composable
    private fun MessageContent() {
        // Unlike the other two screens, there is no stepper here, and the icon marks the
        // no-connectivity state.
        MessageView(
            msg = stringResource(StringIds.setup_screen_no_connectivity_text), icon = DrawableIds.ic_no_connection, modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.spacingLg))
        )
    }

    @Composable
    private fun ListContent() {
        Column(Modifier, Arrangement.Top, Alignment.CenterHorizontally) {
            MessageView(
                msg = stringResource(StringIds.setup_network_sim_account_link_description), modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.spacingLg))
            )
            // Same layout as the screen content, but with four steps for linking the network SIM
            // account.
            LazyStepper(
                steps = listOf(
                    StringIds.setup_network_sim_account_link_element1, StringIds.setup_network_sim_account_link_element2, StringIds.setup_network_sim_account_link_element3, StringIds.setup_network_sim_account_link_element4
                ).toRememberSteps(), Modifier.padding(resolveSpacing(SpacingTokens.spacingLg))
            )
        }
    }
}
