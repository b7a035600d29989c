/*
 * Describes an attached document: display name, MIME type, source uri, optional temporary copy.
 */
package app.sav3

import android.net.Uri
import java.io.File

data class SavFile(
    val name: String,
    val type: String,
    val uri: Uri,
    val file: File?
)
