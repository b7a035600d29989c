package sqlite

import android.content.Context
import java.io.File

object ContextDirs {

    /** Returns the directory for files that are excluded from backups.
     * @see Context.getNoBackupFilesDir
     */
    @JvmStatic
    fun noBackupDir(context: Context): File =
        context.noBackupFilesDir
}
