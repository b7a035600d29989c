package app.image.model

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import app.image.request.Options

class ResourceIdLoader : ModelLoader<Int, Uri> {

    override fun load(data: Int, options: Options): Uri? {
        return getResourceUri(data, options)
    }

    //
    // Return 'true' if [data] is a resource id known to [context].
    //
    fun isValidResourceId(data: Int, context: Context): Boolean {
        return try {
            // An unknown id throws NotFoundException rather than returning null, so it is caught
            // and reported as false.
            context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    //
    // Return an 'android.resource://<package>/<id>' Uri for [data], or null if it isn't a valid resource id.
    //
    fun getResourceUri(data: Int, options: Options): Uri? {
        return if (!isValidResourceId(data, options.context)) null
        else Uri.parse("android.resource://" + options.context.packageName + "/" + data)
    }

}
