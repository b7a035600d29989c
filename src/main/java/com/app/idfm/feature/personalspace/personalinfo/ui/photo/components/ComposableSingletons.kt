/*
 * Holds composable lambdas created once and shared: two text labels built from the platform's
 * cancel and ok strings, and an EditPhotoScreen rendered with a default EditPhotoState.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.photo.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.app.idfm.feature.personalspace.personalinfo.ui.photo.state.EditPhotoState

/**
 * As a Kotlin object, each lambda is allocated once and the same instance is reused on every
 * access.
 */
object ComposableSingletons {
    /**
     * The RowScope receiver lets these labels fill row-based content slots.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.cancel)) }
    internal val lambda2: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }

    // Screen with the default state and no-op callbacks
    internal val lambda3: @Composable () -> Unit = {
        EditPhotoScreen(
            viewState = EditPhotoState(),
            onChoosePhotoClick = {},
            onCroppingPhotoFrozen = {},
            onChangeTransformation = {},
            onCameraClick = {},
            onGalleryClick = {},
            onSaveClick = {}
        )
    }
}
