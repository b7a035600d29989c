/*
 * Starts the SDK from a content provider's onCreate, which Android calls during process startup,
 * so the host app needs no explicit init call. It passes the provider's context to
 * Renlera.initSdkWithContextOnly. All data methods return null or 0, so the provider serves no
 * data.
 */
package app.renlera.sdk

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.annotation.Keep
import core.SdkLogger

@Keep
class RenleraInitProvider : ContentProvider() {

    /**
     * False signals a failed start; init exceptions are logged and swallowed rather than crashing
     * startup.
     */
    override fun onCreate(): Boolean {
        return try {
            val ctx = context
            if (ctx == null) {
                 SdkLogger.error("RenleraInitProvider", "context is null")
                 return false
            }

            Renlera.initSdkWithContextOnly(ctx)
            
            true
        } catch (e: Exception) {
            SdkLogger.error("RenleraInitProvider", "unable to init sdk", e)
            false
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
