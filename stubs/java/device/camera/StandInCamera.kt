// Stand-in for what the phone's camera sees (a device, so not rebuilt): a white page with one QR code on it, the code
// drawn from the text it holds by ZXing's encoder. It hands that picture on as a preview frame of the camera's size, in
// the camera's preview format (NV21: the luminance plane, then the chroma plane, here neutral). Not the app's code.
package device.camera

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

class StandInCamera(private val code: String) {

    /** One preview frame of [width] x [height] pixels, the code in its middle over three quarters of its shorter side. */
    fun frame(width: Int, height: Int): ByteArray {
        val side = minOf(width, height) * 3 / 4
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side)
        val frame = ByteArray(width * height * 3 / 2) { if (it < width * height) WHITE else NEUTRAL }
        val left = (width - matrix.width) / 2
        val top = (height - matrix.height) / 2
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix[x, y]) frame[(top + y) * width + left + x] = BLACK
        }
        return frame
    }

    private companion object {
        const val WHITE = 0xFF.toByte()
        const val BLACK: Byte = 0
        const val NEUTRAL = 0x80.toByte()
    }
}
