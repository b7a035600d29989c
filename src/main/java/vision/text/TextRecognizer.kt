/*
 * Recognizes text blocks in a camera frame and returns them wrapped in a TaskWrapper.
 */
package vision.text

import image.frame.CameraFrame
import app.tasks.TaskWrapper

interface TextRecognizer {
    fun recognize(image: CameraFrame): TaskWrapper<List<TextBlock>>
    fun close()
}
