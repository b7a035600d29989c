/*
 * Maps a file to its bare name, dropping any directory path.
 */
package srm

import java.io.File

object FileNameMapper : (File) -> String{

    override fun invoke(file: File): String {
        return file.name
    }
}
