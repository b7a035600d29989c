package app.wallet.dao

import androidx.room.b0_2
import androidx.room.g_2
import app.wallet.converters.TypeConverter
import com.calberio.emy.core.database.mticket.wallets.models.WalletTabEntity
import y9.d_2

@Suppress(names = arrayOf("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION",
    "DEPRECATION"))
/**
 * Stores WalletTabEntity rows in `wallet_tabs` through a single insert statement.
 */
public class WalletTabDaoImpl(
  __db: b0_2,
) : WalletTabDao {
  private val __db: b0_2

  private val __insertionAdapterOfWalletTabEntity: g_2<WalletTabEntity>

  private val converter: TypeConverter = TypeConverter()

  init {
    this.__db = __db
    this.__insertionAdapterOfWalletTabEntity = object : g_2<WalletTabEntity>() {
      // There are four placeholders: type, iconURL and the two columns of the embedded title
      // (`title_value`, `title_a11y`).
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `wallet_tabs` (`type`,`iconURL`,`title_value`,`title_a11y`) VALUES (?,?,?,?)"

      override fun bind(statement: d_2, entity: WalletTabEntity) {
        // The tab type passes through converter.fromTabType, so the column holds the converted
        // value rather than the entity's own type object.
        statement.V(1, converter.fromTabType(entity.type))
        if (entity.iconURL == null) {
          statement.z(2)
        } else {
          statement.V(2, entity.iconURL)
        }
        // The embedded title is read, but binding it always ends in a NullPointerException.
        entity.title
        throw NullPointerException()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<of1.d_2<*>> = emptyList()
  }
}
