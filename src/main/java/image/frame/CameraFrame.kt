/*
 * Pairs a camera Image with its rotation in degrees; instances are built only through create,
 * because the constructor is private.
 */
package image.frame

import android.media.Image

class CameraFrame private constructor(
    val image: Image,
    val rotationDegrees: Int
) {
    companion object {
        fun create(image: Image, rotationDegrees: Int): CameraFrame = CameraFrame(image, rotationDegrees)
    }
}
