/*
 * Renders a row of text buttons inside a 40dp card and highlights the button whose index equals
 * activeTab with primary colors and semibold text. The component keeps no selection state of its
 * own. A tap only reports the button's index through onTabChange, so the caller must store that
 * index and pass it back as activeTab for the highlight to move.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * If activeTab is outside 0 until buttons.size, no button is highlighted. An empty list renders an
 * empty card.
 */
@Composable
fun ButtonToggleGroup(
    activeTab: Int,
    buttons: ImmutableList<String>,
    onTabChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    AppCard(
        modifier = modifier
            .height(40.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each button gets weight(1f), so the buttons share the row width evenly; with three
            // buttons, each takes a third. The list index is the value passed to onTabChange.
            buttons.forEachIndexed { index, string ->
                TextButton(
                    onClick = { onTabChange(index) },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(
                            if (activeTab == index) MaterialTheme.colors.primary
                            else MaterialTheme.colors.surface
                        )
                ) {
                    // The text color follows the background choice, so onPrimary text sits on
                    // primary and onSurface text sits on surface.
                    Text(
                        text = string,
                        color = if (activeTab == index) MaterialTheme.colors.onPrimary
                        else MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle1.copy(
                            fontWeight = if (activeTab == index) FontWeight.SemiBold else FontWeight.Normal
                        )
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun MaterialButtonToggleGroupPreview() {
    PreviewInstantTheme {
        // The labels are converted with toPersistentList because the parameter requires an
        // ImmutableList rather than a plain List.
        ButtonToggleGroup(
            activeTab = 0,
            buttons = listOf("My button", "Another", "Again").toPersistentList(),
            onTabChange = {}
        )
    }
}
