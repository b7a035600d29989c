package com.calberio.feature.barcode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * The barcode scanner that app.feature.modules.BarcodeScanContract starts by name: it shows the camera's picture under
 * the title and subtitle it is given, and returns the first code read in it as BARCODE_OBJECT (RESULT_OK). Without the
 * camera permission it returns [RESULT_MISSING_PERMISSION]; back cancels it.
 */
@Suppress("DEPRECATION")
class BarcodeScanningActivity : ComponentActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private val reader = QRCodeReader()
    private lateinit var preview: SurfaceView
    private var camera: Camera? = null

    private val permission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) openCamera() else finishWith(RESULT_MISSING_PERMISSION, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preview = SurfaceView(this).apply { holder.addCallback(this@BarcodeScanningActivity) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOfNotNull(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUB_TITLE)).forEach {
                addView(TextView(context).apply { text = it })
            }
            addView(preview, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        if (savedInstanceState == null && !cameraAllowed()) permission.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        if (cameraAllowed()) openCamera()
    }

    override fun onPause() {
        super.onPause()
        camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    private fun cameraAllowed() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** Opens the back camera; its frames come to [onPreviewFrame] once the preview shows on the surface. */
    private fun openCamera() {
        if (camera != null) return
        camera = (Camera.open() ?: return finishWith(RESULT_CANCELED, null)).apply {
            setPreviewCallback(this@BarcodeScanningActivity)
            if (preview.holder.surface?.isValid == true) showPreview(this, preview.holder)
        }
    }

    private fun showPreview(camera: Camera, holder: SurfaceHolder) {
        camera.setPreviewDisplay(holder)
        camera.startPreview()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.let { showPreview(it, holder) }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }

    /** A preview frame (NV21: its luminance plane first): a code read in it ends the scan. */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.parameters.previewSize
        val picture = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val code = try {
            reader.decode(BinaryBitmap(HybridBinarizer(picture))).text
        } catch (e: ReaderException) {
            return
        } finally {
            reader.reset()
        }
        finishWith(RESULT_OK, Intent().putExtra(EXTRA_BARCODE, code))
    }

    private fun finishWith(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    companion object {
        const val EXTRA_BARCODE = "BARCODE_OBJECT"
        const val EXTRA_TITLE = "BARCODE_TITLE"
        const val EXTRA_SUB_TITLE = "BARCODE_SUB_TITLE"

        /** The result code BarcodeScanContract reads as a missing camera permission. */
        const val RESULT_MISSING_PERMISSION = 2
    }
}
