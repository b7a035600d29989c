package app.util

import android.content.Context
import coil.request.ImageRequest
import coil.transform.Transformation

/** Collects what an image request loads and how; [buildImageRequest] turns it into a coil request. */
class ImageRequestBuilder(context: Context) {
    private val builder = ImageRequest.Builder(context)

    fun setUrl(url: String) {
        builder.data(url)
    }

    fun transformations(vararg transformations: Transformation) {
        builder.transformations(*transformations)
    }

    fun build(): ImageRequest = builder.build()
}

fun buildImageRequest(context: Context, block: ImageRequestBuilder.() -> Unit): ImageRequest =
    ImageRequestBuilder(context).apply(block).build()
