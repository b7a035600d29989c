/*
 * Mutable holder of Coil options that build turns into an ImageRequest for a Context; callers set
 * fields or call url and transformations, then call build.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import coil.request.ImageRequest
import coil.transform.Transformation

class MapImageOptions {

    var url: String? = null
    var placeholderRes: Int? = null
    var placeholder: Drawable? = null
    var errorRes: Int? = null
    var error: Drawable? = null
    var fallbackRes: Int? = null
    var fallback: Drawable? = null
    var fadeIn = false
    var transformations: Array<out Transformation> = emptyArray()

    fun build(context: Context): ImageRequest {
        val builder = ImageRequest.Builder(context)

        url?.let { builder.data(it) }
        // Each Drawable setter runs after its resource twin, so when both are set the Drawable is
        // the one the request keeps.
        placeholderRes?.let { builder.placeholder(it) }
        placeholder?.let { builder.placeholder(it) }
        errorRes?.let { builder.error(it) }
        error?.let { builder.error(it) }
        fallbackRes?.let { builder.fallback(it) }
        fallback?.let { builder.fallback(it) }
        builder.crossfade(fadeIn)
        builder.transformations(*transformations)

        return builder.build()
    }

    /**
     * The vararg array is stored and later spread into the builder; calling with no arguments
     * clears the list.
     */
    fun transformations(vararg transformation: Transformation) {
        transformations = transformation
    }

    fun url(url: String) {
        this.url = url
    }
}
