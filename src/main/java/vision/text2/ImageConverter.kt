package vision.text2

import image.frame.CameraFrame
import com.google.mlkit.vision.common.InputImage

/**
 * Extension function to convert CameraFrame to ML Kit's input image.
 */
fun CameraFrame.toInputImage(): InputImage {
    // Passes the frame image and its rotation in degrees unchanged.
    return InputImage.fromMediaImage(this.image, this.rotationDegrees)
}
