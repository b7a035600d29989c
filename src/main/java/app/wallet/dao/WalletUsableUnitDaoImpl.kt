/*
 * Builds Room adapters for the `wallet_usable_unit` table. The insert takes a full
 * `WalletUsableUnitEntity` and writes 8 columns, failing on a key conflict instead of replacing
 * the row. The update takes a `WalletUsableUnit`, a separate type, and rewrites only `id`,
 * `payload`, `status` and `transferEnabled`, matched by `id`. That leaves `provider` and the three
 * reference columns unchanged.
 */
package app.wallet.dao

import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import app.wallet.models.WalletUsableUnit
import com.calberio.emy.core.database.mticket.wallets.models.WalletUsableUnitEntity
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = arrayOf("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION",
    "DEPRECATION"))
public class WalletUsableUnitDaoImpl(
  __db: RoomDatabase,
) : WalletUsableUnitDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfWalletUsableUnitEntity:
      EntityInsertAdapter<WalletUsableUnitEntity>

  private val __updateAdapterOfWalletUsableUnit: EntityDeleteOrUpdateAdapter<WalletUsableUnit>

  init {
    this.__db = __db
    this.__insertionAdapterOfWalletUsableUnitEntity = object :
        EntityInsertAdapter<WalletUsableUnitEntity>() {
      // INSERT OR ABORT makes a duplicate key raise a constraint error and leaves the existing row
      // as it is, unlike the replacing inserts used for tickets and subscriptions.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `wallet_usable_unit` (`id`,`payload`,`provider`,`status`,`transferEnabled`,`ticketId`,`subscriptionId`,`passId`) VALUES (?,?,?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: WalletUsableUnitEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.payload)
        statement.bindText(3, entity.provider)
        statement.bindText(4, entity.status)
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1L and
        // false becomes 0L.
        val _tmp: Int = if (entity.transferEnabled) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        // `ticketId` is bound as an integer, while `subscriptionId` and `passId` are bound as
        // text. Each one becomes NULL when absent.
        if (entity.ticketId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.ticketId)
        }
        if (entity.subscriptionId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.subscriptionId)
        }
        if (entity.passId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.passId)
        }
      }
    }
    this.__updateAdapterOfWalletUsableUnit = object : EntityDeleteOrUpdateAdapter<WalletUsableUnit>() {
      // Only five placeholders are used: four SET values and then the `id` for WHERE.
      override fun createQuery(): String =
          "UPDATE OR ABORT `wallet_usable_unit` SET `id` = ?,`payload` = ?,`status` = ?,`transferEnabled` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: WalletUsableUnit) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.payload)
        statement.bindText(3, entity.status)
        val _tmp: Int = if (entity.transferEnabled) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        // The same `id` as placeholder 1 is bound here, so the key of the matched row does not
        // change.
        statement.bindText(5, entity.id)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
