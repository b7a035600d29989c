/*
 * Renders the screen for one MspModel: a header bar, a card built from the model's name, logo,
 * description and full action list, and a scrolling list of buttons for its tertiary actions.
 * Clicks from the card and from the buttons go unchanged to onActionClick, so the caller decides
 * what each Action does. Each button label comes from labelToResId mapping the action to a string
 * resource, and an action whose enabled is false shows a disabled button.
 */
package com.calberio.maas.ui.serveractionviews.telveto

import app.action.Action
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.TonalButton
import app.telveto.components.TelveToCard
import analytics2.labelToResId
import msp.MspModel
import designsystem.MspColors as ThemeColors

// Coloured bar of fixed height shown at the top of the screen; it has no content.
@Composable
fun Header(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .background(colorResource(ThemeColors.headerBackground))
            .fillMaxWidth()
            .height(56.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
    }
}

@Composable
fun TelveToScreen(
    msp: MspModel,
    onActionClick: (Action) -> Unit,
    modifier: Modifier = Modifier
) {
    // Box stacks its children from its top-start corner, so the header and the Column are laid
    // over each other rather than one below the other.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(ThemeColors.screenBackground))
    ) {
        Header()
        Column {
            // The list is read once here and used for the tertiary filter below, while the card
            // receives the whole list, including tertiary actions.
            val actions = msp.actions
            TelveToCard(
                msp.name,
                msp.logoRes,
                msp.actions,
                msp.description
            ) { onActionClick(it) }

            // Padding is 15dp top and bottom and 8dp at each side, and it wraps the whole list
            // rather than each button.
            LazyColumn(
                modifier = Modifier
                    .padding(vertical = 15.dp, horizontal = 8.dp)
            ) {
                // Only tertiary actions are listed below the card.
                items(
                    actions.filter { it.type == Action.ActionType.TERTIARY }
                ) { item ->
                    TonalButton(
                        text = stringResource(labelToResId(item)),
                        fullWidth = true,
                        enabled = item.enabled,
                        onClick = { onActionClick(item) }
                    )
                }
            }
        }
    }
}
