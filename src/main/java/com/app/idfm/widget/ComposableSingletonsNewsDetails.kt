package com.app.idfm.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calberio.design.compose.ui.BackgroundSurface

// Sample news details screen.
internal val newsDetailsLambda1: @Composable () -> Unit = { ->
    IdfmNewsDetailsScreen(
        title = "Test news",
        description = "Test news subtitle",
        date = "7/10/2023",
        source = 2,
        image = "https://example.com/image.jpg",
        body = "test test test",
        modifier = Modifier
    )
}

// Sample news details screen wrapped in the background surface.
internal val newsDetailsLambda2: @Composable () -> Unit = { ->
    BackgroundSurface(
        content = newsDetailsLambda1
    )
}
