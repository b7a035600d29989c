/*
 * Hosts a Compose screen for changing a photo from the camera or the gallery, sending each
 * launcher result to the view model and drawing its photo UI state. The camera path first requests
 * the camera permission. The permission result goes to the view model together with whether the
 * system would no longer show a rationale, and returning from the app settings page asks again.
 * One cache-directory Uri is created per screen and used both to launch the camera and to handle
 * its result. Leaving by back, by the toolbar or after a photo posts an empty fragment result
 * before popping.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.photo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.fragment.app.setFragmentResult
import app.util.bundleOf
import com.calberio.design.compose.ui.ComposeFragment
import app.feature.editphoto.EditPhotoViewModel
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import personalinfo.R
import com.app.idfm.feature.personalspace.personalinfo.ui.photo.components.EditPhotoScreen
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
class EditPhotoFragment : ComposeFragment() {
    companion object {
        /**
         * The result bundle is empty, so listeners only learn that the screen closed.
         */
        const val EDIT_PHOTO_REQUEST = "edit_photo_request"
    }

    private val viewModel: EditPhotoViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // The rationale check runs after the dialog closes; false right after a denial usually
        // means the system will no longer show the prompt.
        val permissionLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                viewModel.onPermissionResult(
                    isGranted, !shouldShowRequestPermissionRationale(
                        Manifest.permission.CAMERA
                    )
                )
            }
        val permissionRequested = { permissionLauncher.launch(Manifest.permission.CAMERA) }

        val context = LocalContext.current

        // Kept across recompositions and recreation, so the camera result matches the launched
        // Uri; nothing is written to disk here.
        val uri = rememberSaveable { createImageFile(context) }

        // The boolean reports whether TakePicture saved an image to uri, not a permission outcome.
        val cameraLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { isGranted ->
                viewModel.onPictureTaken(isGranted, uri, context)
            }

        // This uri shadows the camera one and is null when the user leaves the picker without
        // choosing.
        val galleryLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                viewModel.onPictureSelected(uri, context)
            }

        // Targets this app's system details page, where the camera permission can be granted by
        // hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
        // Coming back from the app settings asks for the camera permission again
        val settingsLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                permissionRequested.invoke()
            }

        val uiState by viewModel.photoUiState.collectAsState()

        EditPhotoScreen(
            state = uiState,
            onPermissionGranted = { cameraLauncher.launch(uri) },
            onCancelPermissionMessage = { viewModel.onCancel() },
            navigateToAppSetting = { settingsLauncher.launch(intent) },
            checkPermissionForTakingPhoto = permissionRequested,
            onPhotoTaken = { popBackWithResult() },
            openGallery = { galleryLauncher.launch("image/*") },
        )
    }

    /**
     * The yyyyMMddHHmmss pattern gives 14-digit names, so calls within the same second map to the
     * same file.
     */
    private fun createImageFile(context: Context): Uri {
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        val file = File(context.cacheDir, "$timeStamp.png")

        // Throws IllegalArgumentException unless a FileProvider with this authority exposes the
        // cache directory.
        return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    }

    override fun hasToolbar(): ToolbarConfig = ToolbarConfig(
        title = getString(R.string.edit_photo_title),
        navigationClickListener = { onBackPressed() },
        elevation = 0f,
    )

    override fun onBackPressed(): Boolean {
        popBackWithResult()
        return false
    }

    private fun popBackWithResult() {
        // The result is set before popping so that the destination below receives it once it
        // resumes.
        setFragmentResult(EDIT_PHOTO_REQUEST, bundleOf())
        findNavController().popBackStackOrNothing()
    }
}
