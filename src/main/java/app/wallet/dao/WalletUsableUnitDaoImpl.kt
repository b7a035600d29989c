package app.wallet.dao

import androidx.room.b0_2
import androidx.room.f_2
import androidx.room.g_2
import app.wallet.models.WalletUsableUnit
import com.calberio.emy.core.database.mticket.wallets.models.WalletUsableUnitEntity
import y9.d_2

@Suppress(names = arrayOf("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION",
    "DEPRECATION"))
/**
 * Inserts take WalletUsableUnitEntity, while updates take the WalletUsableUnit model and touch
 * fewer columns.
 */
public class WalletUsableUnitDaoImpl(
  __db: b0_2,
) : WalletUsableUnitDao {
  private val __db: b0_2

  private val __insertionAdapterOfWalletUsableUnitEntity:
      g_2<WalletUsableUnitEntity>

  private val __updateAdapterOfWalletUsableUnit: f_2<WalletUsableUnit>

  init {
    this.__db = __db
    this.__insertionAdapterOfWalletUsableUnitEntity = object :
        g_2<WalletUsableUnitEntity>() {
      // Unlike the other wallet DAOs, this uses INSERT OR ABORT. An insert that clashes with an
      // existing key fails instead of replacing the row.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `wallet_usable_unit` (`id`,`payload`,`provider`,`status`,`transferEnabled`,`ticketId`,`subscriptionId`,`passId`) VALUES (?,?,?,?,?,?,?,?)"

      override fun bind(statement: d_2, entity: WalletUsableUnitEntity) {
        statement.V(1, entity.id)
        statement.V(2, entity.payload)
        statement.V(3, entity.provider)
        statement.V(4, entity.status)
        // true is stored as 1 and false as 0.
        val _tmp: Int = if (entity.transferEnabled) 1 else 0
        statement.w(5, _tmp.toLong())
        // ticketId, subscriptionId and passId are each nullable, so a unit may carry any mix of
        // these links, including none.
        if (entity.ticketId == null) {
          statement.z(6)
        } else {
          statement.w(6, entity.ticketId)
        }
        if (entity.subscriptionId == null) {
          statement.z(7)
        } else {
          statement.V(7, entity.subscriptionId)
        }
        if (entity.passId == null) {
          statement.z(8)
        } else {
          statement.V(8, entity.passId)
        }
      }
    }
    this.__updateAdapterOfWalletUsableUnit = object : f_2<WalletUsableUnit>() {
      // Only id, payload, status and transferEnabled are written. Provider and the ticket,
      // subscription and pass links keep their stored values.
      override fun createQuery(): String =
          "UPDATE OR ABORT `wallet_usable_unit` SET `id` = ?,`payload` = ?,`status` = ?,`transferEnabled` = ? WHERE `id` = ?"

      override fun bind(statement: d_2, entity: WalletUsableUnit) {
        statement.V(1, entity.id)
        statement.V(2, entity.payload)
        statement.V(3, entity.status)
        val _tmp: Int = if (entity.transferEnabled) 1 else 0
        statement.w(4, _tmp.toLong())
        // Index 5 fills the WHERE clause with the same id bound at index 1.
        statement.V(5, entity.id)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<of1.d_2<*>> = emptyList()
  }
}
