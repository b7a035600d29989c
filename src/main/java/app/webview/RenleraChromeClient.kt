/*
 * Decides what the page loaded in RenleraWebView may do through the Chrome client hooks. Camera
 * and microphone requests are granted only to pages whose origin matches the view's sdkOrigin.
 * Missing runtime permissions are requested from the first activity in Renlera.activitySet. File
 * chooser requests are handed to RenleraFilePickerActivity through its static filePickerCallback.
 * Console output is suppressed unless the view is in debug mode.
 */
package app.webview

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.renlera.sdk.Renlera
import app.renlera.sdk.RenleraFilePickerActivity
import logging.Logger2

class RenleraChromeClient(private val webView: RenleraWebView) : WebChromeClient() {
    override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
        // Returning true marks the message as handled, so WebView's default console logging only
        // happens while debugMode is on.
        return !this.webView.debugMode
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        if (!isSdkOrigin(request.origin)) {
            request.deny()
            return
        }
        // MODIFY_AUDIO_SETTINGS falls into the else branch of the filter below, so it is checked
        // for every request whatever resources are asked for.
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        // When activitySet is empty, no runtime check happens and the request goes straight to the
        // grant below.
        Renlera.activitySet.firstOrNull()?.let { activity ->
            val missing = permissions.filter { permission ->
                val needed = when (permission) {
                    Manifest.permission.CAMERA -> PermissionRequest.RESOURCE_VIDEO_CAPTURE in request.resources
                    Manifest.permission.RECORD_AUDIO -> PermissionRequest.RESOURCE_AUDIO_CAPTURE in request.resources
                    else -> true
                }
                needed && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isNotEmpty()) {
                // Ask once for what is missing; the page may request media again after the user answers.
                ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 1)
                // The current request is denied rather than kept open, so the page has to ask
                // again once the user has answered.
                request.deny()
                return
            }
        }
        request.grant(request.resources)
    }

    private fun isSdkOrigin(origin: Uri?): Boolean {
        val expected = this.webView.sdkOrigin ?: return false
        if (origin == null || origin.scheme == null || origin.host == null) return false
        val actual = "${origin.scheme}://${origin.host}${if (origin.port != -1) ":${origin.port}" else ""}"
        return actual.equals(expected, ignoreCase = true)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>?>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val activity = Renlera.activitySet.firstOrNull() ?: return false

        return if (filePathCallback != null && fileChooserParams != null) {
            // A chooser still pending from an earlier call is answered with null before being
            // replaced, so the page is not left waiting on it.
            RenleraFilePickerActivity.filePickerCallback?.onReceiveValue(null)
            RenleraFilePickerActivity.filePickerCallback = filePathCallback
            try {
                val intent = fileChooserParams.createIntent()
                val intentPicker = Intent(activity, RenleraFilePickerActivity::class.java).apply {
                    putExtra("renlera_file_chooser_intent", intent)
                }
                activity.startActivity(intentPicker)
                true
            } catch (e: Exception) {
                Logger2.error("FilePicker", "error while launching file picker", e)
                // On failure the static callback is cleared and the page's callback gets null, so
                // a later chooser request can start cleanly. Returning false reports that no
                // chooser was shown.
                RenleraFilePickerActivity.filePickerCallback = null
                filePathCallback.onReceiveValue(null)
                false
            }
        } else {
            false
        }
    }
}
