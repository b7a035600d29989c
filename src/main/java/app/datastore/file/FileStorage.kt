/*
 * Writes one serialized value to the backing file. After checkNotClosed, it overwrites the file
 * inside BoxScope.withFile and syncs it to disk. A missing-file error is rethrown through
 * SavViewModel.wrapFileNotFound with the parent directory, and other exceptions pass through
 * unchanged.
 */
package app.datastore.file

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

internal class FileStorage<T>(
    file: File,
    serializer: Serializer<T>,
) : ComposeFragment<T>(file,serializer), NlBillsItem<T> {



    override suspend fun writeData(value: T) {
        checkNotClosed()
        BoxScope.withFile(file) {
            try {
                 FileOutputStream(file).use { stream ->
                    serializer.writeTo(value, HashSetDefaults(stream))
                    // Flush the written data to disk before the stream is closed.
                    stream.fd.sync()
                }
            }catch (e:Exception){
                if(e is FileNotFoundException){
                    throw SavViewModel.wrapFileNotFound(file.parent, e)
                }else{
                    throw e
                }
            }

        }

    }
}
