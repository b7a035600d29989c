/*
 * A Room adapter that deletes a single network_plans row, chosen by id.
 */
package ixdanix

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.calberio.repository.core.data.transport.ixdanix.PlanEntity

class PlanDeletionAdapter : EntityDeleteOrUpdateAdapter<PlanEntity>() {
    override fun createQuery(): String = "DELETE FROM `network_plans` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: PlanEntity) {
        // Only the id is bound, so the other entity fields play no part in finding the row.
        statement.bindLong(index = 1, value = entity.id.toLong())
    }
}
