/*
 * Supplies composable content for the ticketing screen. One lambda draws nothing; the other builds
 * a fixed list of three items and passes it to the screen as the Items state.
 */
package norretro

import androidx.compose.runtime.Composable
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.sav2.SavNorreTroItem
import app.sav2.Token
import collections.ActionsFactory

object NorreTroComposables {
    /**
     * Both lambdas are vals on an object, so each one is created once and the same instance is
     * reused on every read.
     */
    val emptyLambda: @Composable () -> Unit = { renderEmpty() }
    val itemsLambda: @Composable () -> Unit = { renderItems() }

    @Composable
    fun renderEmpty()
    {

    }

    @Composable
    fun renderItems() {
        // The list is fixed, not loaded. Each entry pairs a title resource, a category token and
        // an icon.
        val items = listOf(
            SavNorreTroItem(
                title = ResourceIds2.norreTroFirstTitle,
                category = Token.Phone,
                icon = DrawableIds.drawableSlot57
            ),
            SavNorreTroItem(
                title = ResourceIds2.norreTroSecondTitle,
                category = Token.Pass,
                icon = DrawableIds.drawableSlot54
            ),
            SavNorreTroItem(
                title = ResourceIds2.norreTroThirdTitle,
                category = Token.Watch,
                icon = DrawableIds.drawableSlot51
            )
        )

        // The list becomes an array for ActionsFactory.of and is wrapped in NorreTroState.Items,
        // so this screen starts with its items rather than a loading state.
        SavTicketingScreen(
            state = NorreTroState.Items(ActionsFactory.of(items.toTypedArray()))
        )
    }
}
