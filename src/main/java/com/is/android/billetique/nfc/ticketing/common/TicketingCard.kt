package com.`is`.android.billetique.nfc.ticketing.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The full-width card that holds a ticketing block (watch, loading bus). */
@Composable
fun TicketingCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = 2.dp,
        content = content,
    )
}
