/*
 * Exercises BarcodeScanContract's two ends without launching any activity. parseResult turns a
 * result code and an optional intent into a BarcodeScanResult, and putInputExtras writes what the
 * scanner screen is given. The results show RESULT_OK maps to QRCODE, code 2 to MISSING_PERMISSION
 * and RESULT_CANCELED to CANCELLED, while any other code maps to UNKNOWN. The "BARCODE_OBJECT"
 * text is kept for OK and for code 2 but dropped on cancel.
 */
package app.feature.modules

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BarcodeScanContractTest {

    private val contract = BarcodeScanContract()

    @Test
    fun aScannedCodeComesBackWithItsTextAndTheHandwrittenFlag() {
        val data = Intent()
            .putExtra("BARCODE_OBJECT", "line:C01742")
            .putExtra("ACTIVITY_RESULT_HANDWRITTEN", true)

        val result = contract.parseResult(Activity.RESULT_OK, data)

        assertEquals(BarcodeScanResult.BarcodeScanStatus.QRCODE, result.status)
        assertEquals("line:C01742", result.barcode)
        // The "ACTIVITY_RESULT_HANDWRITTEN" extra comes back as isConfirmingRouteIsNeeded.
        assertTrue(result.isConfirmingRouteIsNeeded)
    }

    @Test
    fun otherResultCodesTellWhyNothingWasScanned() {
        // A null intent under RESULT_OK still gives QRCODE, with no barcode and the flag false.
        val noIntent = contract.parseResult(Activity.RESULT_OK, null)
        assertEquals(BarcodeScanResult.BarcodeScanStatus.QRCODE, noIntent.status)
        assertNull(noIntent.barcode)
        assertFalse(noIntent.isConfirmingRouteIsNeeded)

        val refused = contract.parseResult(2, Intent().putExtra("BARCODE_OBJECT", "kept"))
        assertEquals(BarcodeScanResult.BarcodeScanStatus.MISSING_PERMISSION, refused.status)
        assertEquals("kept", refused.barcode)

        val cancelled = contract.parseResult(Activity.RESULT_CANCELED, Intent().putExtra("BARCODE_OBJECT", "dropped"))
        assertEquals(BarcodeScanResult.BarcodeScanStatus.CANCELLED, cancelled.status)
        assertNull(cancelled.barcode)

        assertEquals(BarcodeScanResult.BarcodeScanStatus.UNKNOWN, contract.parseResult(42, null).status)
    }

    @Test
    fun aBusScanAsksTheScannerForItsTitleOnly() {
        val intent = Intent()

        contract.putInputExtras(intent, UiEvent.Bus("Scan the code at the bus stop"))

        assertEquals("Scan the code at the bus stop", intent.getStringExtra("BARCODE_TITLE"))
        // A Bus event writes only the title, so the handwritten extra stays absent.
        assertFalse(intent.hasExtra("BARCODE_HANDWRITTEN_QRCODE"))
    }
}
