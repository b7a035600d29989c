package app.image.model

import android.content.ContentResolver
import android.net.Uri
import app.image.request.Options

//
// Resolves 'android.resource://<package>/<type>/<name>' Uris into 'android.resource://<package>/<id>' Uris.
//
class AndroidResourceUriLoader : ModelLoader<Uri, Uri> {

    override fun load(data: Uri, options: Options): Uri? {
        return if (isValidAndroidResourceUri(data)) parseValidAndroidResourceUri(data, options) else null
    }

    //
    // Resolve [data] to an 'android.resource://<package>/<id>' Uri.
    //
    // @param [data] A Uri accepted by [isValidAndroidResourceUri].
    //
    // @throws [IllegalStateException] If the resource name can't be resolved to an id.
    //
    private fun parseValidAndroidResourceUri(data: Uri, options: Options): Uri? {
        val authority = data.authority.orEmpty()
        // An authority that names no installed package makes this throw
        // PackageManager.NameNotFoundException, and it is not caught here.
        val resources = options.context.packageManager.getResourcesForApplication(authority)
        // These indexes rely on isValidAndroidResourceUri having required exactly two path
        // segments.
        val resType = data.pathSegments[0]
        val resName = data.pathSegments[1]
        val resId = resources.getIdentifier(resName, resType, authority)
        // getIdentifier returns 0 when no resource matches, so that case becomes an
        // IllegalStateException.
        check(resId != 0) { "Invalid android.resource URI: $data" }
        return Uri.parse("android.resource://" + authority + "/" + resId)
    }

    //
    // Return 'true' if [data] is an Android Resource Uri. e.g. 'android.resource://...'.
    //
    private fun isValidAndroidResourceUri(data: Uri): Boolean {
        return data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                !data.authority.isNullOrBlank() &&
                data.pathSegments.size == 2
    }

}
