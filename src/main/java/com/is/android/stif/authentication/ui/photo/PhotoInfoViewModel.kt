/*
 * Holds the state for a photo screen. updateUserPhoto re-encodes the given bitmap as PNG on the IO
 * dispatcher, uploads it for the current user when save is true, and then posts the decoded image
 * as an Event. displayWaiting sets the observable waiting flag and picks its text from the same
 * save flag, so the two calls should get matching values. Both the LiveData event and the
 * observable fields are read from outside this class.
 */
package com.`is`.android.stif.authentication.ui.photo

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.models.StifUser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotoInfoViewModel(
    private val repository: AuthenticationRepository,
    private val resources: Resources,
    val sdkTagManager: SDKTagManager
) : ViewModel() {

    var isRegistering = ObservableBoolean(false)
    /**
     * Starts with the update text until displayWaiting replaces it.
     */
    val workingText = ObservableField(resources.getString(R.string.stif_authentication_waiting_update))

    val currentUser = repository.currentUser

    private val _photoTakenEvent = MutableLiveData<Event<Bitmap>>()
    val photoTakenEvent: LiveData<Event<Bitmap>>
        get() = _photoTakenEvent

    fun updateUserPhoto(photo: Bitmap?, save: Boolean) {
        // A null photo ends here, so no coroutine starts and observers get no event.
        if (photo == null) { return }
        viewModelScope.launch(Dispatchers.IO) {
            // Re-encode the photo as PNG before publishing or uploading it
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 40 has no effect on the output.
            photo.compress(Bitmap.CompressFormat.PNG, 40, stream)
            val byteArray = stream.toByteArray()
            val image = BitmapFactory.decodeStream(ByteArrayInputStream(byteArray))
            if (save) {
                // With no current user, the upload is skipped but the event below is still posted.
                currentUser.value?.let {
                    repository.updatePhoto(email = it.email, bitmap = image, updateCounter = true)
                }
                // postValue is needed because this runs on an IO thread, not the main thread. The
                // event is posted whether or not the upload ran.
                _photoTakenEvent.postValue(Event(image))
            } else {
                _photoTakenEvent.postValue(Event(image))
            }
        }
    }

    fun displayWaiting(save: Boolean) {
        isRegistering.set(true)
        if (save) {
            workingText.set(resources.getString(R.string.stif_authentication_waiting_update))
        } else {
            workingText.set(resources.getString(R.string.stif_authentication_waiting_photo))
        }
    }
}
