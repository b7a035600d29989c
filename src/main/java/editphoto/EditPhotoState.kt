/*
 * Immutable photo-edit screen state; every flag defaults to false and permission to null.
 */
package editphoto

import com.app.idfm.feature.personalspace.personalinfo.ui.photo.state.PermissionState

data class EditPhotoState(
    val loading: Boolean = false,
    val permissionState: PermissionState? = null,
    val photoTaken: Boolean = false,
    val error: Boolean = false,
)
