/*
 * Parses any string into a Uri with no validation and never returns null.
 */
package app.image.model

import android.net.Uri
import app.image.request.Options

class StringUriLoader : ModelLoader<String, Uri> {

    override fun load(data: String, options: Options): Uri {
        return Uri.parse(data)
    }

}
