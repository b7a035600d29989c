/*
 * Draws an empty bar across the full width, 56dp tall and filled with the details header colour
 * from resources.
 */
package com.app.idfm.maas.ui.enterprise.support.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun ToolbarExtension(modifier: Modifier = Modifier) {
    // The caller's modifier starts the chain, so any padding it adds ends up outside the coloured
    // area.
    Box(
        modifier = modifier
            .background(colorResource(id = com.calberio.maas.R.color.msp_details_header_color))
            .fillMaxWidth()
            .height(56.dp)
    )
}
