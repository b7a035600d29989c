/*
 * Holds a composable row body that shows a refresh icon, an 8 dp gap and the refresh button title;
 * its RowScope receiver means it can only be invoked inside a row content slot.
 */
package com.app.idfm.route

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calberio.core.R as CoreR
import com.calberio.design.R as DesignR

internal val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
    // The null content description leaves the icon unannounced, so accessibility services read
    // only the title text.
    Icon(painterResource(DesignR.drawable.ic_route_refresh),null)
    Spacer(modifier = androidx.compose.ui.Modifier.width(8.dp))
    Text(stringResource(CoreR.string.empty_refresh_button_title))
}
