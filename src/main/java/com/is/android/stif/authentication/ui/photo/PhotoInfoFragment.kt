/*
 * Lets the user supply a profile photo from the camera or the gallery, or skip the step. The
 * binding's handler sets isWaiting and asks pickerHelper to open a source. The helper calls back
 * into requestPermission and openSourceForResult, and onActivityResult hands the returned intent
 * back to it for decoding. A decoded bitmap goes to viewModel.updateUserPhoto, and photoTakenEvent
 * then stores the photo or simply navigates back. The three flags are written to the
 * instance-state bundle so they survive recreation.
 */
package com.`is`.android.stif.authentication.ui.photo

import app.nfc.ui.replace
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import com.calberio.core.util.PermissionsHelper
import com.calberio.core.util.imagepicker.ImageOperationCallback
import com.calberio.core.util.imagepicker.ImagePickerHelper
import app.core.result.EventObserver
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.common.views.StifAuthenticationBaseFragment
import com.`is`.android.stif.authentication.databinding.PhotoInfoFragmentBinding
import com.`is`.android.stif.authentication.helpers.hasKey
import com.`is`.android.stif.authentication.helpers.setKeyValue
import com.`is`.android.stif.authentication.ui.birthdate.BirthDateInfoFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhotoInfoFragment : StifAuthenticationBaseFragment(), ImagePickerHelper.ImagePickerHelperInterface {

    /**
     * Built in onCreate with this fragment as its host interface, so touching it before onCreate
     * throws.
     */
    private lateinit var pickerHelper: ImagePickerHelper<Bitmap>

    val viewModel: PhotoInfoViewModel by viewModel()

    private var binding: PhotoInfoFragmentBinding? = null

    /**
     * When true, the bitmap is sent to updateUserPhoto with a save request; when false,
     * photoTakenEvent's value goes to the shared stifAuthenticationViewModel instead.
     */
    private var takeAndSave: Boolean = true
    /**
     * Decides where back navigation goes: true returns to BirthDateInfoFragment, false pops the
     * stack.
     */
    private var isFromBirth: Boolean = false

    /**
     * Set only when the user taps camera or gallery, and read in onActivityResult, so a result
     * arriving without a pick request neither shows waiting nor updates the photo.
     */
    private var isWaiting = false

    override fun hasToolbar(): ToolbarOptions? {
        val options = super.hasToolbar()
        options?.setNavigationClickListener { onBackPressed() }
        return options
    }

    override fun onBackPressed(): Boolean {
        if (isFromBirth) {
            replace(BirthDateInfoFragment())
        } else
            findNavController().popBack()
        // Returns false on both branches, after this method has already handled the navigation.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickerHelper = ImagePickerHelper(this)
        // Each getBoolean falls back to the current field value, so a missing key keeps whatever
        // newInstance set.
        savedInstanceState?.let {
            takeAndSave = it.getBoolean(STATE_TAKE_AND_SAVE, takeAndSave)
            isFromBirth = it.getBoolean(STATE_FROM_BIRTH, isFromBirth)
            isWaiting = it.getBoolean(STATE_WAITING, isWaiting)
        }
        viewModel.sdkTagManager.track(XitiEvents.REGISTER_PHOTO.value) {
            xiti {
                type = XitiEvents.TYPE_PAGE.value
                chapter1 = XitiChapters.BILLETIQUE.value
                chapter2 = XitiChapters.PERSO.value
                chapter3 = XitiChapters.INFORMATIONS.value
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_TAKE_AND_SAVE, takeAndSave)
        outState.putBoolean(STATE_FROM_BIRTH, isFromBirth)
        outState.putBoolean(STATE_WAITING, isWaiting)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PhotoInfoFragmentBinding.inflate(inflater, container, false).apply {
            // The first two lambdas open the camera and the gallery; the third logs the skip event
            // and leaves without a photo.
            handler = PhotoEventHandler({
                isWaiting = true
                pickerHelper.openCamera(requireContext())
            }, {
                isWaiting = true
                pickerHelper.openGallery(context)
            }, {
                this@PhotoInfoFragment.viewModel.sdkTagManager.track(XitiEvents.ACCOUNT_SKIP_PHOTO.value) {
                    xiti {
                        type = XitiEvents.TYPE_EVENT.value
                    }
                }
                findNavController().popBack()
            })
            // Inside apply, the plain name would be the binding's own property, so the qualified
            // this is needed to pass the fragment's view model.
            viewModel = this@PhotoInfoFragment.viewModel
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both branches navigate back; only the non-saving flow copies the photo into the shared
        // view model first.
        viewModel.photoTakenEvent.observe(viewLifecycleOwner, EventObserver {
            if (!takeAndSave) {
                stifAuthenticationViewModel.setPhotoTaken(it)
            }
            findNavController().popBack()
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let {
            // Lets the picker resume opening the camera or gallery once a permission it asked for
            // is granted.
            pickerHelper.handleRequestPermissionResult(it, requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed activity results are ignored, so no waiting state is shown and
        // nothing is decoded.
        if (resultCode == Activity.RESULT_OK) {
            if (isWaiting) {
                viewModel.displayWaiting(takeAndSave)
            }
            pickerHelper.getBitmapFromResult(requireContext(), requestCode, resultCode, data, object : ImageOperationCallback<Bitmap> {
                override fun onFailure(e: Throwable) {
                    if (isWaiting) {
                        // Clears the registering flag so the waiting display started by
                        // displayWaiting does not stay on after a decode failure.
                        viewModel.isRegistering().set(false)
                    }
                }

                override fun onSuccess(result: Bitmap) {
                    if (isWaiting) {
                        viewModel.updateUserPhoto(result, takeAndSave)
                    }
                }

            })
        }
    }

    /**
     * Called by the picker when it lacks a permission.
     */
    override fun requestPermission(permission: String, requestCode: Int) {
        activity?.let { activity ->
            val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            // Already asked once and the system won't show a rationale: point the user to the app settings
            if ((context == null || context!!.hasKey(permission)) && !showRationale) {
                // For example, a CAMERA request after an earlier denial, with no rationale
                // allowed, shows the manual camera-settings message; any other permission gets the
                // gallery message.
                if (permission == Manifest.permission.CAMERA) {
                    PermissionsHelper.showRationale(activity, permission, REQUEST_CODE_APP_SETTINGS, activity.getString(R.string.stif_authentication_request_manual_camera_settings), true) { _, _ -> }
                } else
                    PermissionsHelper.showRationale(activity, permission, REQUEST_CODE_APP_SETTINGS, activity.getString(R.string.stif_authentication_request_manual_gallery_settings), true) { _, _ -> }
            } else {
                // Records that this permission was asked once, so a later request that the system
                // refuses to explain takes the settings branch above.
                context?.let { it.setKeyValue(permission, true) }
                requestPermissions(arrayOf(permission), requestCode)
            }
        }
    }

    override fun openSourceForResult(intent: Intent, sourceType: Int) {
        // sourceType doubles as the request code that onActivityResult later passes to
        // getBitmapFromResult.
        startActivityForResult(intent, sourceType)
    }

    companion object {
        private const val REQUEST_CODE_APP_SETTINGS = 16
        private const val STATE_TAKE_AND_SAVE = "state_take_and_save"
        private const val STATE_FROM_BIRTH = "state_from_birth"
        private const val STATE_WAITING = "state_waiting"

        /**
         * The flags are set on fields rather than in arguments, so after process recreation only
         * onSaveInstanceState keeps them; a bare constructor leaves takeAndSave true and
         * isFromBirth false.
         */
        fun newInstance(save: Boolean, fromBirth: Boolean) = PhotoInfoFragment().apply {
            takeAndSave = save
            isFromBirth = fromBirth
        }
    }
}
