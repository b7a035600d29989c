/*
 * Builds a Room insert adapter for `wallet_tabs`. It writes a tab's type, icon URL and the two
 * parts of its embedded title, replacing any row that conflicts on a unique constraint. The tab
 * type is turned into text through the shared `TypeConverter` instance, and the other values are
 * bound directly or as NULL.
 */
package app.wallet.dao

import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter
import app.wallet.converters.TypeConverter
import com.calberio.emy.core.database.mticket.wallets.models.WalletTabEntity
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = arrayOf("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION",
    "DEPRECATION"))
public class WalletTabDaoImpl(
  __db: RoomDatabase,
) : WalletTabDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfWalletTabEntity: EntityInsertAdapter<WalletTabEntity>

  /**
   * A single converter instance, reused by every insert to turn the tab type into stored text.
   */
  private val converter: TypeConverter = TypeConverter()

  init {
    this.__db = __db
    this.__insertionAdapterOfWalletTabEntity = object : EntityInsertAdapter<WalletTabEntity>() {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `wallet_tabs` (`type`,`iconURL`,`title_value`,`title_a11y`) VALUES (?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: WalletTabEntity) {
        // The converter's result is passed straight to `bindText`, so `fromTabType` must return a
        // non-null String for every tab type.
        statement.bindText(1, converter.fromTabType(entity.type))
        if (entity.iconURL == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.iconURL)
        }
        // The embedded title fills the last two placeholders.
        val _tmpTitle = entity.title
        // Safe calls make both parts null when the whole title is null. In that case columns 3 and
        // 4 get NULL, exactly as when the title is present but a part is missing.
        val _tmpTitleValue = _tmpTitle?.value
        if (_tmpTitleValue == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitleValue)
        }
        val _tmpTitleA11y = _tmpTitle?.a11y
        if (_tmpTitleA11y == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTitleA11y)
        }
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
