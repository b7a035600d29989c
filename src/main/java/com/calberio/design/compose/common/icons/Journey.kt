/*
 * Exposes the Journey filled icon as a composable Painter extension on ISIcons.Filled, loaded from
 * a drawable resource.
 */
package com.calberio.design.compose.common.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

import com.calberio.design.R
import com.calberio.design.compose.common.ISIcons

public val ISIcons.Filled.Journey: Painter
    @Composable
    get() = painterResource(R.drawable.ic_kpi_journeys)
