/*
 * Turns an OkHttp HttpUrl into its string form and never returns null.
 */
package app.image.model

import app.image.request.Options
import okhttp3.HttpUrl

class UrlToStringLoader : ModelLoader<HttpUrl, String> {

    override fun load(data: HttpUrl, options: Options): String {
        return data.toString()
    }

}
