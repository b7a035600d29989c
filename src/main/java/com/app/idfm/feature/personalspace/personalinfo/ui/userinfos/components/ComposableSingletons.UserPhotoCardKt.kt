/*
 * Holds one shared composable lambda that renders UserPhotoCard with a fixed string and a null
 * second argument.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.components

import androidx.compose.runtime.Composable

@Suppress("PrivatePropertyName", "FunctionName")
object `ComposableSingletons$UserPhotoCardKt` {
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        UserPhotoCard(
            "sc",
            null,
        )
    }
}
