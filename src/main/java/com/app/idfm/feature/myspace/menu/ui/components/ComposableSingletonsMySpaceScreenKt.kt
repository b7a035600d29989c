/*
 * Defines a composable lambda that renders MySpaceLogout with an empty lambda as its argument.
 */
package com.app.idfm.feature.myspace.menu.ui.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$MySpaceScreenKt` {
    internal val lambda_1: @Composable () -> Unit = {
        MySpaceLogout({ })
    }
}
