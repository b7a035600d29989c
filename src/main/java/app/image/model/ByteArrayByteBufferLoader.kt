/*
 * Wraps the byte array as a ByteBuffer without copying, so later changes to the array show
 * through.
 */
package app.image.model

import app.image.request.Options
import java.nio.ByteBuffer

class ByteArrayByteBufferLoader : ModelLoader<ByteArray, ByteBuffer> {

    override fun load(data: ByteArray, options: Options): ByteBuffer = ByteBuffer.wrap(data)

}
