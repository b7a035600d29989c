/*
 * Builds two Room statement adapters for the `wallet_ticket` table: an insert that replaces
 * conflicting rows, and an update that targets the row with a matching numeric `uid`. Both bind
 * the same 28 columns in the same order. Compared with the subscription columns, the key is a Long
 * `uid`, and column 8 holds `remainingUnits` instead of a background URL. The adapters are created
 * once in `init` and kept as fields, together with the database handle and the converter
 * instances.
 */
package app.wallet.dao

import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import app.json.EntityTypeConverter
import app.json.JsonConfigHolder
import app.json.JsonConfigHolderAlt
import app.wallet.converters.ProductConverter
import app.wallet.converters.ValidityConverter
import com.calberio.emy.core.database.mticket.wallets.models.WalletTicketEntity
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = arrayOf("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "DEPRECATION"))
public class WalletTicketDaoImpl(
  __db: RoomDatabase,
) : WalletTicketDao {
  private val __db: RoomDatabase

  /**
   * Insert adapter. Its `bind` order must match the 28-column list in its SQL.
   */
  private val __insertionAdapterOfWalletTicketEntity: EntityInsertAdapter<WalletTicketEntity>

  private val subscriptionConverter: JsonConfigHolder = JsonConfigHolder()

  private val parametersConverter: EntityTypeConverter = EntityTypeConverter()

  private val usageConverter: JsonConfigHolderAlt = JsonConfigHolderAlt()

  /**
   * Update adapter. It binds 28 SET values plus `uid` as the 29th value, for the WHERE clause.
   */
  private val __updateAdapterOfWalletTicketEntity: EntityDeleteOrUpdateAdapter<WalletTicketEntity>

  private val productConverter: ProductConverter = ProductConverter()

  private val validityConverter: ValidityConverter = ValidityConverter()

  /**
   * Each `val` declared without an initializer is assigned exactly once here, before the instance
   * can be used.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfWalletTicketEntity = object : EntityInsertAdapter<WalletTicketEntity>() {
      // INSERT OR REPLACE removes any existing row that conflicts on a unique or primary-key
      // constraint, such as a matching `uid`, and then inserts the new one.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `wallet_ticket` (`uid`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`remainingUnits`,`status`,`checkMethod`,`externalUserInfos`,`parameters_classTransport`,`parameters_zones`,`parameters_city`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_by_city_cities`,`usage_dvf_by_city_validationFlow`,`usage_dvf_instant_validationFlow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: WalletTicketEntity) {
        // `uid` is a Long, so it is bound with `bindLong` and not as text. The update adapter
        // binds the same value at 1 and at 29.
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.sectionId)
        statement.bindLong(3, entity.orderInSection.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.subtitle)
        if (entity.description == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.description)
        }
        if (entity.logoURL == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.logoURL)
        }
        // `remainingUnits` is non-null and is always written as an integer, widened from Int. For
        // example, 5 is stored as 5L and is never NULL.
        statement.bindLong(8, entity.remainingUnits.toLong())
        statement.bindText(9, entity.status)
        if (entity.checkMethod == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.checkMethod)
        }
        if (entity.externalUserInfos == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, entity.externalUserInfos)
        }
        // The embedded parameters, product and usage are read, but their columns are always bound as null.
        entity.parameters
        statement.bindNull(12)
        statement.bindNull(13)
        statement.bindNull(14)
        statement.bindNull(15)
        statement.bindNull(16)
        statement.bindNull(17)
        statement.bindNull(18)
        statement.bindNull(19)
        statement.bindNull(20)
        entity.product
        statement.bindNull(21)
        statement.bindNull(22)
        statement.bindNull(23)
        entity.usage
        statement.bindNull(24)
        statement.bindNull(25)
        statement.bindNull(26)
        statement.bindNull(27)
        statement.bindNull(28)
      }
    }
    this.__updateAdapterOfWalletTicketEntity = object : EntityDeleteOrUpdateAdapter<WalletTicketEntity>() {
      // UPDATE OR ABORT rolls back this statement on a constraint violation. If no row has the
      // given `uid`, nothing changes.
      override fun createQuery(): String =
          "UPDATE OR ABORT `wallet_ticket` SET `uid` = ?,`sectionId` = ?,`orderInSection` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`logoURL` = ?,`remainingUnits` = ?,`status` = ?,`checkMethod` = ?,`externalUserInfos` = ?,`parameters_classTransport` = ?,`parameters_zones` = ?,`parameters_city` = ?,`parameters_validity_date_type` = ?,`parameters_validity_date_date` = ?,`parameters_validity_date_period_start` = ?,`parameters_validity_date_period_end` = ?,`parameters_journey_origin` = ?,`parameters_journey_destination` = ?,`product_id` = ?,`product_name` = ?,`product_subnetworks` = ?,`usage_validationEnabled` = ?,`usage_dvf_by_subnetwork_subnetworks` = ?,`usage_dvf_by_city_cities` = ?,`usage_dvf_by_city_validationFlow` = ?,`usage_dvf_instant_validationFlow` = ? WHERE `uid` = ?"

      override fun bind(statement: SQLiteStatement, entity: WalletTicketEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.sectionId)
        statement.bindLong(3, entity.orderInSection.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.subtitle)
        if (entity.description == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.description)
        }
        if (entity.logoURL == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.logoURL)
        }
        // Same integer widening as in the insert adapter, which keeps the two adapters writing
        // identical values for column 8.
        statement.bindLong(8, entity.remainingUnits.toLong())
        statement.bindText(9, entity.status)
        if (entity.checkMethod == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.checkMethod)
        }
        if (entity.externalUserInfos == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, entity.externalUserInfos)
        }
        // The embedded parameters, product and usage are read, but their columns are always bound as null.
        entity.parameters
        statement.bindNull(12)
        statement.bindNull(13)
        statement.bindNull(14)
        statement.bindNull(15)
        statement.bindNull(16)
        statement.bindNull(17)
        statement.bindNull(18)
        statement.bindNull(19)
        statement.bindNull(20)
        entity.product
        statement.bindNull(21)
        statement.bindNull(22)
        statement.bindNull(23)
        entity.usage
        statement.bindNull(24)
        statement.bindNull(25)
        statement.bindNull(26)
        statement.bindNull(27)
        statement.bindNull(28)
        // The WHERE `uid` must be the final binding because it is placeholder 29, after the 28 SET
        // values.
        statement.bindLong(29, entity.uid)
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, so no type converter classes are declared as required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
