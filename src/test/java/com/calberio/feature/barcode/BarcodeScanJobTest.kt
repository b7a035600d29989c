/*
 * Drives BarcodeScanningActivity as started by BarcodeScanContract's intent, and reads its result
 * back through contract.parseResult. With the camera permission granted, a frame built by
 * StandInCamera for a code is fed to the activity's Camera preview callback. The result must then
 * carry the QRCODE status and that text. Without the grant, the activity asks for CAMERA, and on
 * denial its result has the MISSING_PERMISSION status.
 */
package com.calberio.feature.barcode

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.Camera
import app.feature.modules.BarcodeScanContract
import app.feature.modules.BarcodeScanResult
import app.feature.modules.UiEvent
import device.camera.StandInCamera
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The scanner that BarcodeScanContract starts (the schedules' bus tab's "Scan qr code"): the camera sees a picture of a
 * code and the contract reads the scanner's answer as that code; refused the camera, it answers a missing permission.
 */
@RunWith(RobolectricTestRunner::class)
@Suppress("DEPRECATION")
class BarcodeScanJobTest {

    private val contract = BarcodeScanContract()

    /**
     * setup() runs the activity through its start-up to resumed, so the camera field is filled
     * once the permission has been granted.
     */
    private fun scanner() = Robolectric.buildActivity(
        BarcodeScanningActivity::class.java,
        contract.createIntent(RuntimeEnvironment.getApplication(), UiEvent.Bus("Scan the code at the stop")),
    ).setup().get()

    /**
     * Parses the result code and data that the activity set, as recorded by its Robolectric
     * shadow.
     */
    private fun answer(scanner: Activity) = contract.parseResult(shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

    @Test
    fun theCameraReadsTheCodeAndTheContractGetsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val scanner = scanner()
        // Finds the activity's Camera by field type through reflection, because the test needs
        // that very instance to read its preview size and drive its preview callback.
        val camera = scanner.javaClass.declaredFields.first { it.type == Camera::class.java }
            .apply { isAccessible = true }.get(scanner) as Camera
        val size = camera.parameters.previewSize
        val code = "https://bus.mobility-operator.example/stop/21"

        shadowOf(camera).invokePreviewCallback(StandInCamera(code).frame(size.width, size.height))

        assertEquals(BarcodeScanResult(BarcodeScanResult.BarcodeScanStatus.QRCODE, code), answer(scanner))
    }

    @Test
    fun refusedTheCameraItAnswersAMissingPermission() {
        val scanner = scanner()
        val asked = shadowOf(scanner).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())

        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(BarcodeScanResult.BarcodeScanStatus.MISSING_PERMISSION, answer(scanner).status)
    }
}
