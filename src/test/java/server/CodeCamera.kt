package server

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import android.widget.TextView
import app.config3.AppScreen
import device.camera.StandInCamera
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start command's `camera:CODE` step: the user allows the camera to the activity that the screen started for its
 * result (the barcode scanner), and that activity's camera (Robolectric's) sees [StandInCamera]'s picture of CODE; what
 * the activity answers goes back to the screen, as Android hands a result on, and the link or dialog that follows is told.
 */
object CodeCamera {

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun show(activity: Activity, code: String): Boolean {
        val started = shadowOf(activity).nextStartedActivityForResult ?: return false
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val scanner = Robolectric.buildActivity(
            Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent
        ).setup().get()
        val camera = scanner.javaClass.declaredFields.first { it.type == Camera::class.java }
            .apply { isAccessible = true }.get(scanner) as Camera
        val size = camera.parameters.previewSize
        shadowOf(camera).invokePreviewCallback(StandInCamera(code).frame(size.width, size.height))
        AppScreen.idle()
        println("scanner answered ${shadowOf(scanner).resultCode}: ${shadowOf(scanner).resultIntent?.extras}")
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        AppScreen.idle()
        shadowOf(activity).peekNextStartedActivity()?.let { println("opened: $it") }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            AppScreen.views(dialog.window!!.decorView).mapNotNull { (it as? TextView)?.text?.takeIf(CharSequence::isNotBlank) }
                .forEach { println("dialog: $it") }
        }
        return true
    }
}
