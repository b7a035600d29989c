/*
 * A Room insertion adapter that writes a PlanEntity into network_plans with INSERT OR REPLACE. It
 * binds the nine fields in the same order as the column list, and binds NULL for each optional
 * field that is absent. The DAO's readers turn those NULLs back into Kotlin null when they read a
 * row.
 */
package ixdanix

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.calberio.repository.core.data.transport.ixdanix.PlanEntity

class PlanInsertionAdapter : EntityInsertAdapter<PlanEntity>() {

    /**
     * nullif(?, 0) stores NULL in place of an id of 0. With OR REPLACE, a row that breaks a
     * uniqueness constraint, such as a duplicate id, is deleted and the new values are written in
     * its place instead of the insert failing.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `network_plans` (`id`,`label`,`link`,`lastModifiedAt`,`sizeInMb`,`source`,`categoryLabel`,`categoryCode`,`lastSavedTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PlanEntity) {
        // Bind indexes 1 to 9 must match the column order in createQuery, and the id is widened to
        // Long for bindLong.
        statement.bindLong(index = 1, value = entity.id.toLong())
        statement.bindText(index = 2, value = entity.label)
        statement.bindText(index = 3, value = entity.link)
        val lastModifiedAt = entity.lastModifiedAt
        // Each optional field binds NULL explicitly when it is absent, because the bindLong,
        // bindDouble and bindText calls take non-null values.
        if (lastModifiedAt == null) {
            statement.bindNull(index = 4)
        } else {
            statement.bindLong(index = 4, value = lastModifiedAt)
        }
        val sizeInMb = entity.sizeInMb
        if (sizeInMb == null) {
            statement.bindNull(index = 5)
        } else {
            statement.bindDouble(index = 5, value = sizeInMb)
        }
        val source = entity.source
        if (source == null) {
            statement.bindNull(index = 6)
        } else {
            statement.bindText(index = 6, value = source)
        }
        val categoryLabel = entity.categoryLabel
        if (categoryLabel == null) {
            statement.bindNull(index = 7)
        } else {
            statement.bindText(index = 7, value = categoryLabel)
        }
        val categoryCode = entity.categoryCode
        if (categoryCode == null) {
            statement.bindNull(index = 8)
        } else {
            // categoryCode is widened to Long for storage and narrowed back with toInt when the
            // DAO reads it.
            statement.bindLong(index = 8, value = categoryCode.toLong())
        }
        val lastSavedTimestamp = entity.lastSavedTimestamp
        if (lastSavedTimestamp == null) {
            statement.bindNull(index = 9)
        } else {
            statement.bindLong(index = 9, value = lastSavedTimestamp)
        }
    }
}
