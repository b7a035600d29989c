/*
 * Holds the photo-edit screen's UI state: loading flag, permission outcome and whether a photo
 * exists.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.photo.state

data class EditPhotoState(
    val loading: Boolean = false,
    val permissionState: PermissionState? = null,
    val photoTaken: Boolean = false,
)
