/*
 * Provides a Room insert adapter that writes a NoteEntity's uid, pathUid and description into the
 * `note` table.
 */
package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.NoteEntity
import kotlin.reflect.KClass

class NoteDao(
    val db: RoomDatabase
) : NoteDaoContract {
    val noteInsertAdapter: EntityInsertAdapter<NoteEntity> = NoteInsertAdapter()

    private class NoteInsertAdapter : EntityInsertAdapter<NoteEntity>() {
        // INSERT OR REPLACE deletes any row that conflicts on a unique or primary key and then
        // inserts this one, so a note written again with the same key overwrites the old row. A
        // uid of 0 goes in as NULL.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `note` (`uid`,`pathUid`,`description`) VALUES (nullif(?, 0),?,?)"

        override fun bind(statement: SQLiteStatement, entity: NoteEntity) {
            statement.bindLong(index = 1, value = entity.uid)
            statement.bindLong(index = 2, value = entity.pathUid)
            statement.bindText(index = 3, value = entity.description)
        }
    }

    companion object {
        fun requiredConverters(): List<KClass<*>> = emptyList()
    }
}
