package com.app.idfm.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.app.idfm.R

// Label of the outlined button on the last news slide.
internal val newsLastSlideCardLambda1: @Composable RowScope.() -> Unit = { ->
    Text(stringResource(R.string.show_all_news))
}
