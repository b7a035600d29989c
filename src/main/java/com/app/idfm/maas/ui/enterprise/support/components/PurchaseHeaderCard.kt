/*
 * Draws a full-width header card filled by a 10dp strip in the theme's primary colour. Its top
 * corners follow the theme's medium shape and its bottom corners are square. It takes no data and
 * handles no clicks.
 */
package com.app.idfm.maas.ui.enterprise.support.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PurchaseHeaderCard(
    modifier: Modifier = Modifier
) {

    // copy replaces only the bottom corner sizes, so the top corners keep the radius defined by
    // MaterialTheme.shapes.medium. The 6dp elevation matches EnterpriseSupportCard.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium.copy(
            bottomStart = ZeroCornerSize,
            bottomEnd = ZeroCornerSize,
        ),
        elevation = 6.dp,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(MaterialTheme.colors.primary)
                    .padding(bottom = 16.dp),
                contentAlignment = Alignment.BottomStart,
            ) {

            }
        }
    )
}
