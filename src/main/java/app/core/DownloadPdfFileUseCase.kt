/*
 * Downloads a PDF by passing a stream opener for the URL to one of two save use cases.
 * usingAutomatic saves through SaveFileToExternalUseCase, which also gets the activity and
 * context, and usingTemporaryFile saves through SaveFileTemporaryUseCase. Both pass the label as
 * fileName and the suffix, ".pdf" by default, as finalName.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.calberio.core.utilities.result.Result
import java.io.InputStream
import java.net.URL

class DownloadPdfFileUseCase(
    private val saveFileToExternal: SaveFileToExternalUseCase,
    private val saveFileTemporary: SaveFileTemporaryUseCase
) {

    /**
     * Runs only when a save use case calls the openStream lambda. The connection goes through
     * Firebase Performance monitoring, and a malformed URL throws here.
     */
    private fun openPdfStream(url: String): InputStream =
        FirebasePerfUrlConnection.openStream(URL(url))

    suspend fun usingAutomatic(
        context: Context,
        activity: Activity,
        label: String,
        url: String,
        suffix: String = ".pdf"
    ): Result<Uri> {
        return saveFileToExternal(
            activity = activity,
            context = context,
            fileName = label,
            finalName = suffix,
            openStream = { openPdfStream(url) }
        )
    }

    suspend fun usingTemporaryFile(
        url: String,
        label: String,
        suffix: String = ".pdf"
    ): Result<Uri> {
        return saveFileTemporary(
            fileName = label,
            finalName = suffix,
            openStream = { openPdfStream(url) }
        )
    }
}
