/*
 * Draws a tappable, tinted icon for a route screen header, plus a design-time preview. The button
 * composable leaves the drawing and the click action to its caller, while it fixes the icon's size
 * and tint itself; the preview fills both in from resources inside the preview theme.
 */
package com.app.idfm.route.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calberio.design.R
import com.calberio.design.compose.ui.PreviewInstantTheme

@Composable
fun RouteHeaderActionButton(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The click handler sits on the Row rather than the Image, so the caller's modifier sets the
    // touch area. Role.Button makes accessibility services announce the row as a button.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.clickable(role = Role.Button, onClick = onClick)
    ) {
        // The size is fixed at 34 dp whatever modifier is passed. The tint takes its colour from a
        // resource, replacing the drawable's own colours while keeping its alpha.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(34.dp),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.searchToolbarIconColor)),
        )
    }
}

@Composable
@Preview
private fun RouteOptionsButtonPreview() {
    PreviewInstantTheme {
        // The null description marks the icon as decorative for accessibility.
        RouteHeaderActionButton(
            painter = painterResource(id = R.drawable.ic_route_option),
            contentDescription = null,
        )
    }
}
