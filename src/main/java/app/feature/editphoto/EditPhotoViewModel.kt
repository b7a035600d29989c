/*
 * Drives the profile photo edit flow: it handles the permission result, loads a picked or captured
 * image and uploads a re-encoded copy for the current user. Progress is published through one
 * StateFlow of EditPhotoState. Every update replaces the whole state with a fresh object carrying
 * one flag, so loading, error, photoTaken and permission never combine. Images load through Coil
 * into LoadCallback, whose success hands a Bitmap to uploadPhoto, and the last uploaded bitmap is
 * kept so restorePhoto can resend it.
 */
package app.feature.editphoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.contract.ProductType
import app.userinfo.consent.ProfilePictureUpdater
import app.userinfo.consent.UserFlowSource
import app.util.toBitmap
import editphoto.EditPhotoState
import com.app.idfm.feature.personalspace.personalinfo.ui.photo.state.PermissionState
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import coil.request.ImageRequest
import coil.target.Target

class EditPhotoViewModel(
    private val updateUserPhoto: ProfilePictureUpdater,
    getIdfmUserFlow: UserFlowSource,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The flow is obtained once at construction, and each upload reads only its first emission.
     */
    private val idfmUserFlow = getIdfmUserFlow()

    // Unknown route names resolve to null.
    val completionRoute: ProductType? = savedStateHandle
        .get<String?>("completionRoute")
        ?.let { name ->
            runCatching { enumValueOf<ProductType>(name) }
                .getOrNull()
        }

    private val photoStateFlow = MutableStateFlow(EditPhotoState())
    val photoUiState = photoStateFlow.asStateFlow()

    fun onCancel() {
        resetState()
    }

    fun onPermissionResult(isGranted: Boolean, isPermanentlyDeclined: Boolean) {
        photoStateFlow.update {
            EditPhotoState(
                permissionState = when {
                    isGranted -> PermissionState.GRANTED
                    isPermanentlyDeclined -> PermissionState.DECLINED_PERMANENTLY
                    else -> PermissionState.DECLINED
                }
            )
        }
    }

    fun onPictureSelected(uri: Uri?, context: Context) {
        // A null uri leaves the state as it was and starts no load.
        if (uri != null) {
            photoStateFlow.update {
                EditPhotoState(
                    loading = true
                )
            }
            uri.loadImage(context) {
                uploadPhoto(it)
            }
        }
    }

    fun onPictureTaken(isOk: Boolean, pictureToBeTakenUri: Uri, context: Context) {
        if (isOk) {
            onPictureSelected(pictureToBeTakenUri, context)
        } else {
            resetState()
        }
    }

    private var photo: Bitmap? = null

    fun restorePhoto() {
        photo?.let { uploadPhoto(it) }
    }

    fun resetState() {
        photoStateFlow.update { EditPhotoState() }
    }

    fun Uri.loadImage(context: Context, onDrawableLoaded: (bitmap: Bitmap) -> Unit) {
        // Hardware bitmaps are turned off so their pixels can be read for compression. size(500)
        // bounds the decoded image before upload.
        val request = ImageRequest.Builder(context)
            .data(this)
            .allowHardware(false)
            .size(500)
            .target(LoadCallback(onDrawableLoaded = onDrawableLoaded))
            .listener(onError = { _, _ -> photoStateFlow.update { EditPhotoState(error = true) } })
            .build()
        coil.Coil.imageLoader(request.context).enqueue(request)
    }

    fun uploadPhoto(photo: Bitmap) {
        // The bitmap is stored before the upload starts, so restorePhoto can resend it even if
        // this attempt fails.
        this.photo = photo
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val outputStream = ByteArrayOutputStream()
                // The image is round-tripped through PNG bytes and decoded again, and the decoded
                // copy is what gets uploaded.
                photo.compress(Bitmap.CompressFormat.PNG, 40, outputStream)
                val inputStream = ByteArrayInputStream(outputStream.toByteArray())
                val smallBitmap = BitmapFactory.decodeStream(inputStream)
                val idfmUser = idfmUserFlow.first()
                // With no current user the update is skipped, yet the state still reports
                // photoTaken.
                if (idfmUser != null)
                    updateUserPhoto.updateProfilePicture(idfmUser.email, smallBitmap, true)
                photoStateFlow.update { EditPhotoState(photoTaken = true) }
            } catch (e: Exception) {
                // Any exception from compression, reading the user flow or the update ends in the
                // error state.
                photoStateFlow.update { EditPhotoState(error = true) }
            }
        }
    }

    /**
     * This Coil target does nothing in its start and error hooks.
     */
    class LoadCallback(private val onDrawableLoaded: (bitmap: Bitmap) -> Unit) : Target {

        override fun onStart(placeholder: Drawable?) {
            // NO-OP
        }

        override fun onError(error: Drawable?) {
            // NO-OP
        }

        /**
         * Only a successful load reaches uploadPhoto; a failed load is reported by the request listener.
         */
        override fun onSuccess(result: Drawable) {
            // If the drawable cannot be turned into a Bitmap, nothing is called and the state
            // stays at loading.
            result.toBitmap()?.let(onDrawableLoaded)
        }

    }
}
