// Stand-in for coil.decode.SvgDecoder of io.coil-kt:coil-svg, which the registry does not serve here.
// SVG rendering is a renderer and is not rebuilt: this decoder claims SVG sources and shows each as a
// plain transparent drawable, so image requests for SVG files complete instead of failing.
package coil.decode

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import coil.ImageLoader
import coil.fetch.SourceResult
import coil.request.Options

class SvgDecoder(private val source: ImageSource) : Decoder {

    override suspend fun decode(): DecodeResult {
        // The bytes are read and closed like a real decode would, then left unrendered.
        source.use { it.source().readByteArray() }
        return DecodeResult(ColorDrawable(Color.TRANSPARENT), isSampled = false)
    }

    class Factory : Decoder.Factory {
        override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder? {
            if (!isSvg(result)) return null
            return SvgDecoder(result.source)
        }

        private fun isSvg(result: SourceResult): Boolean =
            result.mimeType == MIME_TYPE_SVG ||
                result.source.fileOrNull()?.name?.endsWith(".svg", ignoreCase = true) == true
    }

    private companion object {
        const val MIME_TYPE_SVG = "image/svg+xml"
    }
}
