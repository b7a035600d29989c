/*
 * Draws a text label as a header inside an elevated, square-cornered card that fills the width
 * minus a 10dp inset on each side.
 */
package com.app.idfm.maas.ui.enterprise.support.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PurchaseItemHeaderGroup(label: String) {
    // Copying the theme's medium shape with ZeroCornerSize sets all four corners to zero, so the
    // card keeps the theme's shape type but shows square corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        shape = MaterialTheme.shapes.medium.copy(ZeroCornerSize),
        elevation = 6.dp
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The two padding calls add up to 15dp on the left and right, 15dp above and 5dp
            // below, so the label sits nearer the card's bottom edge.
            Text(
                text = label,
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .padding(top = 15.dp, bottom = 5.dp),
                style = MaterialTheme.typography.subtitle2,
            )
        }
    }
}
