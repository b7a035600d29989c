/*
 * Wraps a map style string with value equality on that string, and can load one from a raw
 * resource, read in full and decoded as UTF-8.
 */
package maps

import android.content.Context
import android.content.res.Resources
import androidx.annotation.RawRes
import java.io.IOException

class MapStyleOptions(val styleString: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapStyleOptions) return false

        if (styleString != other.styleString) return false

        return true
    }

    override fun hashCode(): Int {
        return styleString.hashCode()
    }

    override fun toString(): String {
        return "MapStyleOptions(styleString=$styleString)"
    }
    companion object {
        @Throws(Resources.NotFoundException::class)
        public fun loadRawResourceStyle(context: Context, @RawRes resId: Int): MapStyleOptions {
            // A missing id makes openRawResource throw Resources.NotFoundException before the try
            // block, so in that case there is no stream to close.
            val inputStream = context.resources.openRawResource(resId)
            try {
                val string = inputStream.readBytes().toString(Charsets.UTF_8)
                return MapStyleOptions(string)
            } catch (e: IOException) {
                // Read failures are rethrown as Resources.NotFoundException, so callers handle a
                // single exception type. The finally block closes the stream on both the success
                // and failure paths.
                throw Resources.NotFoundException("Failed to read resource ${resId}: $e")
            } finally {
                inputStream.close()
            }
        }
    }
}
