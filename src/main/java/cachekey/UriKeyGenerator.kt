/*
 * Builds cache keys for image URIs. Keys for android.resource URIs vary with device configuration.
 */
package cachekey

import android.content.ContentResolver
import android.net.Uri
import app.cache.ConfigurationKeys
import app.image.request.Options

class UriKeyGenerator() : CacheKeyGenerator<Uri> {

    override fun generateKey(data: Uri, options: Options): String {
        // A resource URI can resolve to different content under different configurations, such as
        // density or night mode. The configuration key is therefore appended to the URI.
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return "$data-${ConfigurationKeys.key(options.context.resources.configuration)}"
        }
        return data.toString()
    }
}
