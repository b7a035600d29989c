/*
 * Lets a fragment answer a WebView file chooser request and offers the device camera as an extra
 * choice beside the picker built from the request. showFileChooser first answers any pending
 * callback, then stores the new one in uploadMessage and launches a chooser through the
 * implementer's launcher. createCameraIntent prepares a capture intent that writes into a new
 * timestamped file. That file is exposed through a FileProvider uri kept in tmpImageFileUri. Both
 * pieces of state live in the implementer, which also supplies the launcher.
 */
package com.calberio.core.util

import android.Manifest
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.resources6.StringIds2
import androidx.activity.result.ActivityResultLauncher
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber
import androidx.core.app.ActivityCompat

/**
 * Handles file uploads requested by a WebView file chooser, offering the camera as an extra source.
 * Implementations provide the launcher that starts the chooser intent and keep the pending callback
 * and the uri of the picture taken with the camera.
 */
interface FileUploadHelper {
    companion object {}

    var tmpImageFileUri: Uri?
    var uploadMessage: ValueCallback<Array<Uri>>?
    fun getFileLauncher() : ActivityResultLauncher<Intent>
    /**
     * The name follows the yyyyMMddHHmmss pattern plus .png, so two calls within the same second
     * yield the same path.
     */
    fun createTimestampedImageFile(storageDir: File): File {
        val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        val fileName = "$timestamp.png"
        return File(storageDir, fileName)
    }

    /**
     * Answers any pending callback with null, which the WebView treats as a cancelled choice, then
     * drops it so it is not answered twice.
     */
    fun clearUploadMessage() {
        if (uploadMessage != null) {
            uploadMessage?.onReceiveValue(null)
            uploadMessage = null
        }
    }

    fun Fragment.createCameraIntent(): Intent? {
        // When the camera permission is missing, a request is started, but the method goes on
        // building the intent without waiting for the answer.
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(), arrayOf(
                    Manifest.permission.CAMERA
                ), 1
            )
        }
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Only proceeds when some app can handle image capture; otherwise a toast is shown and
        // null is returned.
        if (takePictureIntent.resolveActivity(requireContext().packageManager) != null) {
            val imageStorageDir: File? =
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            try {
                // getExternalFilesDir gives null when external storage is unavailable, which leads
                // to a null result.
                if (imageStorageDir != null) {
                    val file = createTimestampedImageFile(imageStorageDir)
                    // The authority is the package name plus .provider, so it has to match the
                    // FileProvider declared for this app.
                    tmpImageFileUri = FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().packageName + ".provider",
                        file
                    );
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpImageFileUri);
                    // The uri is also placed in clipData so that the read and write grant flags
                    // set below reach the camera app.
                    takePictureIntent.clipData = ClipData(
                        file.name,
                        arrayOf("image/.png"),
                        ClipData.Item(tmpImageFileUri)
                    )
                    takePictureIntent.flags =
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    return takePictureIntent;
                }
            } catch (e: Throwable) {
                // Any failure, such as a file outside the provider's configured paths, is logged
                // and ends in a null result.
                Timber.d(e)
            }
        } else {
            Toast.makeText(
                requireContext(),
                getString(StringIds2.cameraUnavailable),
                Toast.LENGTH_SHORT
            ).show()
        }
        return null;
    }

    fun Fragment.showFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Double check that we don't have any existing callbacks
        clearUploadMessage()
        uploadMessage = filePathCallback;
        // Without params nothing is launched, yet the callback stays stored and true is still
        // returned.
        if (fileChooserParams != null) {
            val i: Intent =
                Intent.createChooser(
                    fileChooserParams.createIntent(), getString(
                        StringIds2.chooseFile
                    )
                )
            val cameraIntent = createCameraIntent()
            if (cameraIntent != null) {
                // The camera intent appears as an extra entry in the chooser.
                i.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(cameraIntent))
            }
            getFileLauncher().launch(i)
        }
        return true
    }
}
