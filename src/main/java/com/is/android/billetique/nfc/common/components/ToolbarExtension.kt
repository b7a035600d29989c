/*
 * Draws an empty full-width bar, 56 dp tall, filled with the ticketing toolbar background colour.
 */
package com.`is`.android.billetique.nfc.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.`is`.android.billetique.nfc.R

@Composable
fun ToolbarExtension(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, before this background, width and height.
    Box(
        modifier
            .background(colorResource(R.color.ticketing_toolbar_background_color))
            .fillMaxWidth()
            .height(56.dp)
    )
}
