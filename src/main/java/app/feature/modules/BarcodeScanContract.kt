/*
 * ActivityResultContract for launching the barcode scanning activity and reading what it returns.
 * createIntent loads the scanner activity class by name and copies the UiEvent's data into
 * string-keyed extras. parseResult turns the activity's result code and extras into a
 * BarcodeScanResult with a status. The extra keys used here must match the ones the scanner
 * activity reads and writes.
 */
package app.feature.modules

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class BarcodeScanContract : ActivityResultContract<UiEvent, BarcodeScanResult>() {

    /**
     * The scanner activity class is looked up by name, so the launch fails if that class cannot be
     * loaded.
     */
    override fun createIntent(context: Context, input: UiEvent): Intent {
        val barcodeScanIntent = Intent(context, FeatureNavigation.loadActivityClass("com.calberio.feature.barcode.BarcodeScanningActivity"))
        putInputExtras(barcodeScanIntent, input)
        return barcodeScanIntent
    }

    /**
     * Example: RESULT_OK (-1) gives QRCODE, RESULT_CANCELED (0) gives CANCELLED, and any other
     * code, such as 5, gives UNKNOWN with a null barcode. Only QRCODE and MISSING_PERMISSION read
     * the barcode extra.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): BarcodeScanResult {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                BarcodeScanResult(
                    status = BarcodeScanResult.BarcodeScanStatus.QRCODE,
                    barcode = intent?.getStringExtra("BARCODE_OBJECT"),
                    isConfirmingRouteIsNeeded = intent?.getBooleanExtra("ACTIVITY_RESULT_HANDWRITTEN", false) ?: false
                )
            }
            // Result code returned by the scanner when the camera permission was not granted
            2 -> {
                BarcodeScanResult(
                    status = BarcodeScanResult.BarcodeScanStatus.MISSING_PERMISSION,
                    barcode = intent?.getStringExtra("BARCODE_OBJECT")
                )
            }
            Activity.RESULT_CANCELED -> BarcodeScanResult(BarcodeScanResult.BarcodeScanStatus.CANCELLED, null)
            else -> BarcodeScanResult(BarcodeScanResult.BarcodeScanStatus.UNKNOWN, null)
        }
    }

    /**
     * EmptyState adds extras only when emptyValue is non-null; Bus sets only the title
     * and leaves the handwritten flag unset.
     */
    fun putInputExtras(intent: Intent, data: UiEvent) {
        when (data) {
            is UiEvent.EmptyState -> {
                data.emptyValue?.let { value ->
                    intent.putExtra("INTENT_INFORMATION_FRAGMENT", value)
                    intent.putExtra("BARCODE_HANDWRITTEN_QRCODE", true)
                }
            }
            is UiEvent.ErrorState -> {
                intent.putExtra("BARCODE_TITLE", data.errorDetail)
                intent.putExtra("BARCODE_SUB_TITLE", data.errorMessage)
                // The flag mirrors hasError. A false value is therefore written explicitly rather
                // than left out, unlike EmptyState, which only ever writes true.
                intent.putExtra("BARCODE_HANDWRITTEN_QRCODE", data.hasError)
            }
            is UiEvent.Bus -> {
                intent.putExtra("BARCODE_TITLE", data.title)
            }
        }
    }
}
