/*
 * Paints header backgrounds. One is a fixed 41 dp bar in the theme's toolbar colour. The other is
 * a full-screen container in the background colour, with a 56 dp toolbar-coloured strip across its
 * top and the caller's content drawn over both.
 */
package com.calberio.design.idfm.compose.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.textstyles.instantColors
import com.calberio.design.idfm.compose.R

@Composable
fun SavToolbarHeader(modifier: Modifier = Modifier) {
    // No width is set here, so the bar's width comes only from the caller's modifier or the
    // incoming constraints.
    Box(
        modifier = modifier
            .height(41.dp)
            .background(MaterialTheme.instantColors.toolbar)
    )
}

@Composable
fun IdfmBackground(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(R.color.idfm_background_color))
    ) {
        // Declared before content, so in the Box stacking order the strip is drawn beneath the
        // caller's content, which also starts at the top-left and overlaps it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(colorResource(R.color.idfm_toolbar_background_color)),
        )
        content()
    }
}
