/*
 * Builds two Room statement adapters for the `wallet_subscription` table. One inserts a
 * subscription row and the other rewrites every column of the row whose `id` matches. Both write
 * the same 28 columns in the same placeholder order, so the two `bind` methods must stay in step
 * with each other and with the column lists in their SQL strings. The adapters are created once in
 * `init` and kept as fields, next to the database handle and the converter instances. The
 * companion reports no required type converter classes.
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
import com.calberio.emy.core.database.mticket.wallets.models.WalletSubscriptionEntity
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = arrayOf("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "DEPRECATION"))
public class WalletSubscriptionDaoImpl(
  __db: RoomDatabase,
) : WalletSubscriptionDao {
  private val __db: RoomDatabase

  /**
   * Insert adapter, built once in `init`. The order of its `bind` calls must match the column
   * order in its `createQuery` string.
   */
  private val __insertionAdapterOfWalletSubscriptionEntity:
      EntityInsertAdapter<WalletSubscriptionEntity>

  private val subscriptionConverter: JsonConfigHolder = JsonConfigHolder()

  private val parametersConverter: EntityTypeConverter = EntityTypeConverter()

  private val usageConverter: JsonConfigHolderAlt = JsonConfigHolderAlt()

  /**
   * Update adapter. It binds 29 values: the 28 SET columns followed by the `id` used in the WHERE
   * clause.
   */
  private val __updateAdapterOfWalletSubscriptionEntity:
      EntityDeleteOrUpdateAdapter<WalletSubscriptionEntity>

  private val productConverter: ProductConverter = ProductConverter()

  private val validityConverter: ValidityConverter = ValidityConverter()

  /**
   * Every `val` above that has no initializer gets its single assignment here, so each adapter
   * exists before any method of the class can use it.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfWalletSubscriptionEntity = object :
        EntityInsertAdapter<WalletSubscriptionEntity>() {
      // With INSERT OR REPLACE, SQLite deletes any row that conflicts on a unique or primary-key
      // constraint before inserting. Saving a subscription whose key already exists therefore
      // replaces the old row instead of failing.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `wallet_subscription` (`id`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`backgroundURL`,`status`,`checkMethod`,`externalUserInfos`,`parameters_classTransport`,`parameters_zones`,`parameters_city`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_by_city_cities`,`usage_dvf_by_city_validationFlow`,`usage_dvf_instant_validationFlow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based: 1–11 are the scalar fields, 12–20 the `parameters_` columns,
      // 21–23 the `product_` columns and 24–28 the `usage_` columns. Non-null fields are bound
      // directly, and nullable ones branch to `bindNull`.
      override fun bind(statement: SQLiteStatement, entity: WalletSubscriptionEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.sectionId)
        // SQLite integers are bound as Long, so the Int is widened. For example, 3 becomes 3L, and
        // the widening cannot overflow.
        statement.bindLong(3, entity.orderInSection.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.subtitle)
        // `bindText` takes a non-null String, so each nullable text field is checked first and
        // written as SQL NULL when absent.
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
        if (entity.backgroundURL == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.backgroundURL)
        }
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
    this.__updateAdapterOfWalletSubscriptionEntity = object : EntityDeleteOrUpdateAdapter<WalletSubscriptionEntity>() {
      // With UPDATE OR ABORT, a constraint violation stops the statement and rolls back its
      // changes. An entity whose `id` matches no row updates nothing.
      override fun createQuery(): String =
          "UPDATE OR ABORT `wallet_subscription` SET `id` = ?,`sectionId` = ?,`orderInSection` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`logoURL` = ?,`backgroundURL` = ?,`status` = ?,`checkMethod` = ?,`externalUserInfos` = ?,`parameters_classTransport` = ?,`parameters_zones` = ?,`parameters_city` = ?,`parameters_validity_date_type` = ?,`parameters_validity_date_date` = ?,`parameters_validity_date_period_start` = ?,`parameters_validity_date_period_end` = ?,`parameters_journey_origin` = ?,`parameters_journey_destination` = ?,`product_id` = ?,`product_name` = ?,`product_subnetworks` = ?,`usage_validationEnabled` = ?,`usage_dvf_by_subnetwork_subnetworks` = ?,`usage_dvf_by_city_cities` = ?,`usage_dvf_by_city_validationFlow` = ?,`usage_dvf_instant_validationFlow` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: WalletSubscriptionEntity) {
        // The SET clause writes `id` again, with the same value that placeholder 29 uses in WHERE,
        // so the key of the matched row stays the same.
        statement.bindText(1, entity.id)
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
        if (entity.backgroundURL == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.backgroundURL)
        }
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
        // The WHERE value has to be bound last because it is the 29th placeholder, after all 28
        // SET values.
        statement.bindText(29, entity.id)
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, so this DAO declares no type converter classes as required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
