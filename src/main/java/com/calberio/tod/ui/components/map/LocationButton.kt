/*
 * Draws a surface-coloured floating button with a primary-tinted GPS-fixed icon and passes clicks
 * straight to onClick. The icon's contentDescription is null, so the icon is treated as
 * decorative.
 */
package com.calberio.tod.ui.components.map

import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.calberio.design.R

@Composable
fun LocationButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    FloatingActionButton(modifier = modifier, onClick = onClick, backgroundColor = MaterialTheme.colors.surface) {
        Icon(
            painter = painterResource(id = R.drawable.ic_gps_fixed_black_24dp),
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
    }
}
