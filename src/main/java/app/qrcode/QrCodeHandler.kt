/*
 * A suspending contract that turns scanned QR text and parameters into a parcelable Result.
 */
package app.qrcode

import android.os.Parcelable
import com.calberio.core.utilities.result.Result

interface QrCodeHandler {
    suspend fun handleQrCode(qrCodeResult: String, parameters: Parcelable): Result<Parcelable>
}
