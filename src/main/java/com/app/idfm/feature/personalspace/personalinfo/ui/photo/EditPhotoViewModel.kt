/*
 * Drives the edit-photo screen, where permission results, gallery picks and camera captures all
 * feed one StateFlow of EditPhotoState. A chosen or captured URI is loaded through Coil as a
 * software bitmap and re-encoded on the IO dispatcher. It is optionally saved for the current
 * user, and then the state flips to photoTaken. Every update builds a new EditPhotoState instead
 * of copying the old one, so earlier flags are dropped.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.app.idfm.feature.personalspace.personalinfo.ui.photo.state.EditPhotoState
import com.app.idfm.feature.personalspace.personalinfo.ui.photo.state.PermissionState
import app.bitmap.toBitmap
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.models.StifUser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EditPhotoViewModel(private val repository: AuthenticationRepository) : ViewModel() {
    /**
     * Read through value only at save time, so if the LiveData holds no user yet the save is
     * skipped.
     */
    private val currentUser: LiveData<StifUser> = repository.currentUser

    private val _state = MutableStateFlow(EditPhotoState())
    val state: StateFlow<EditPhotoState> = _state.asStateFlow()

    fun onPermissionResult(isGranted: Boolean, isPermanentlyDeclined: Boolean) {
        // This builds a whole new state, clearing loading or photoTaken, and GRANTED wins if both
        // flags are true.
        _state.update {
            EditPhotoState(
                permissionState = when {
                    isGranted -> PermissionState.GRANTED
                    isPermanentlyDeclined -> PermissionState.DECLINED_PERMANENTLY
                    else -> PermissionState.DECLINED
                }
            )
        }
    }

    fun onCancelPermissionMessage() {
        resetState()
    }

    fun onPictureSelected(uri: Uri?, save: Boolean, context: Context) {
        // A null URI returns without touching state, so loading is never shown.
        if (uri == null) return

        _state.update { EditPhotoState(loading = true) }

        loadBitmap(uri, context) {
            updateUserPhoto(it, save)
        }
    }

    private fun loadBitmap(uri: Uri, context: Context, onDrawableLoaded: (Bitmap) -> Unit) {
        val request = ImageRequest.Builder(context)
            .data(uri)
            .allowHardware(false)
            .size(500)
            .target(
                onSuccess = { drawable -> onDrawableLoaded(drawable.toBitmap()) },
                // This state has no error flag: a failed load returns to the default state.
                onError = { resetState() },
            ).build()

        // enqueue returns at once, and onSuccess or onError runs later when the load finishes.
        Coil.imageLoader(request.context).enqueue(request)
    }

    private fun updateUserPhoto(photo: Bitmap, save: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val outputStream = ByteArrayOutputStream()
            // PNG is lossless, so Android ignores the quality value of 40 here.
            photo.compress(Bitmap.CompressFormat.PNG, 40, outputStream)
            val bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(outputStream.toByteArray()))

            if (save) currentUser.value?.let { user -> repository.updatePhoto(user.email, bitmap!!, true) }

            // photoTaken is set whether or not a save was requested or a user was present.
            _state.update { EditPhotoState(photoTaken = true) }
        }
    }

    private fun resetState() {
        _state.update { EditPhotoState() }
    }

    /**
     * When the capture succeeds, the gallery path is reused with the capture URI; otherwise the
     * screen returns to its default state.
     */
    fun onPictureTaken(isOk: Boolean, takeAndSave: Boolean, pictureToBeTakenUri: Uri, context: Context) {
        if (isOk) onPictureSelected(pictureToBeTakenUri, takeAndSave, context)
        else resetState()
    }
}
