package vision.text2

import image.frame.CameraFrame

/**
 * Extension function to convert CameraFrame to ML Kit's input image.
 */
fun CameraFrame.toInputImage(): g10.a_2 {
    // Passes the frame image and its rotation in degrees unchanged.
    return g10.a_2.a(this.image, this.rotationDegrees)
}
