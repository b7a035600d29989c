package com.app.idfm.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.ncapdevi.fragnav.NavigationFragment

// Sample network map widget content with a no-op click handler.
internal val networkMapWidgetLambda1: @Composable () -> Unit = { ->
    IdfmNetworkMapWidget(
        title = com.calberio.core.R.string.work,
        drawableRes = com.`is`.android.R.drawable.ic_plan_fill,
        isFollowed = false,
        onClick = {},
    ).ComposableItem(PaddingValues(0.dp, 0.dp), NavigationFragment())
}
