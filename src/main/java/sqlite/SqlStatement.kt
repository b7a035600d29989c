package sqlite

import java.io.Closeable

/**
 * A SQL statement whose arguments are bound by 1-based index.
 */
interface SqlStatement : Closeable {
    /**
     * Removes all values bound through the bind methods below.
     */
    fun clearBindings()
    fun bindString(index: Int, value: String)
    fun bindDouble(index: Int, value: Double)
    fun bindLong(index: Int, value: Long)
    fun bindBlob(index: Int, value: ByteArray)
    fun bindNull(index: Int)
}
