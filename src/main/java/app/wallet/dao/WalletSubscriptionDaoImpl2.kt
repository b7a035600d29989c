package app.wallet.dao

import androidx.room.b0_2
import androidx.room.f_2
import androidx.room.g_2
import app.json.EntityTypeConverter
import app.json.JsonConfigHolder
import app.json.JsonConfigHolderAlt
import app.wallet.converters.ProductConverter
import app.wallet.converters.ValidityConverter
import com.calberio.emy.core.database.mticket.wallets.models.WalletSubscriptionEntity
import y9.d_2

/**
 * Stores WalletSubscriptionEntity rows in `wallet_subscription`. The insert and update statements
 * list the same 28 columns in the same order, so placeholder N refers to the same field in both.
 */
@Suppress(names = arrayOf("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "DEPRECATION"))
public class WalletSubscriptionDaoImpl(
  __db: b0_2,
) : WalletSubscriptionDao {
  private val __db: b0_2

  private val __insertionAdapterOfWalletSubscriptionEntity:
      g_2<WalletSubscriptionEntity>

  private val subscriptionConverter: JsonConfigHolder = JsonConfigHolder()

  private val parametersConverter: EntityTypeConverter = EntityTypeConverter()

  private val usageConverter: JsonConfigHolderAlt = JsonConfigHolderAlt()

  private val __updateAdapterOfWalletSubscriptionEntity:
      f_2<WalletSubscriptionEntity>

  private val productConverter: ProductConverter = ProductConverter()

  private val validityConverter: ValidityConverter = ValidityConverter()

  init {
    this.__db = __db
    this.__insertionAdapterOfWalletSubscriptionEntity = object :
        g_2<WalletSubscriptionEntity>() {
      // With INSERT OR REPLACE, SQLite replaces an existing row whose key clashes, so inserting a
      // subscription twice leaves one row holding the latest values.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `wallet_subscription` (`id`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`backgroundURL`,`status`,`checkMethod`,`externalUserInfos`,`parameters_classTransport`,`parameters_zones`,`parameters_city`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_by_city_cities`,`usage_dvf_by_city_validationFlow`,`usage_dvf_instant_validationFlow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: d_2, entity: WalletSubscriptionEntity) {
        // Indexes run from 1 to 28 in the order of the column list in createQuery. Reordering
        // either the list or these calls shifts every later value into the wrong column.
        statement.V(1, entity.id)
        statement.w(2, entity.sectionId)
        // orderInSection is widened to Long before binding, so a value of 3 is stored as 3.
        statement.w(3, entity.orderInSection.toLong())
        statement.V(4, entity.title)
        statement.V(5, entity.subtitle)
        // Each nullable field is tested first, so index 6 is filled on both branches. Title,
        // subtitle and status are passed without a test.
        if (entity.description == null) {
          statement.z(6)
        } else {
          statement.V(6, entity.description)
        }
        if (entity.logoURL == null) {
          statement.z(7)
        } else {
          statement.V(7, entity.logoURL)
        }
        if (entity.backgroundURL == null) {
          statement.z(8)
        } else {
          statement.V(8, entity.backgroundURL)
        }
        statement.V(9, entity.status)
        if (entity.checkMethod == null) {
          statement.z(10)
        } else {
          statement.V(10, entity.checkMethod)
        }
        if (entity.externalUserInfos == null) {
          statement.z(11)
        } else {
          statement.V(11, entity.externalUserInfos)
        }
        // The embedded parameters, product and usage are read, but their columns are always bound as null.
        entity.parameters
        statement.z(12)
        statement.z(13)
        statement.z(14)
        statement.z(15)
        statement.z(16)
        statement.z(17)
        statement.z(18)
        statement.z(19)
        statement.z(20)
        entity.product
        statement.z(21)
        statement.z(22)
        statement.z(23)
        entity.usage
        statement.z(24)
        statement.z(25)
        statement.z(26)
        statement.z(27)
        statement.z(28)
      }
    }
    this.__updateAdapterOfWalletSubscriptionEntity = object : f_2<WalletSubscriptionEntity>() {
      // UPDATE OR ABORT finds the row by `id`. A constraint clash aborts only this statement and
      // leaves the row as it was. An id that matches no row changes nothing.
      override fun createQuery(): String =
          "UPDATE OR ABORT `wallet_subscription` SET `id` = ?,`sectionId` = ?,`orderInSection` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`logoURL` = ?,`backgroundURL` = ?,`status` = ?,`checkMethod` = ?,`externalUserInfos` = ?,`parameters_classTransport` = ?,`parameters_zones` = ?,`parameters_city` = ?,`parameters_validity_date_type` = ?,`parameters_validity_date_date` = ?,`parameters_validity_date_period_start` = ?,`parameters_validity_date_period_end` = ?,`parameters_journey_origin` = ?,`parameters_journey_destination` = ?,`product_id` = ?,`product_name` = ?,`product_subnetworks` = ?,`usage_validationEnabled` = ?,`usage_dvf_by_subnetwork_subnetworks` = ?,`usage_dvf_by_city_cities` = ?,`usage_dvf_by_city_validationFlow` = ?,`usage_dvf_instant_validationFlow` = ? WHERE `id` = ?"

      override fun bind(statement: d_2, entity: WalletSubscriptionEntity) {
        statement.V(1, entity.id)
        statement.w(2, entity.sectionId)
        statement.w(3, entity.orderInSection.toLong())
        statement.V(4, entity.title)
        statement.V(5, entity.subtitle)
        if (entity.description == null) {
          statement.z(6)
        } else {
          statement.V(6, entity.description)
        }
        if (entity.logoURL == null) {
          statement.z(7)
        } else {
          statement.V(7, entity.logoURL)
        }
        if (entity.backgroundURL == null) {
          statement.z(8)
        } else {
          statement.V(8, entity.backgroundURL)
        }
        statement.V(9, entity.status)
        if (entity.checkMethod == null) {
          statement.z(10)
        } else {
          statement.V(10, entity.checkMethod)
        }
        if (entity.externalUserInfos == null) {
          statement.z(11)
        } else {
          statement.V(11, entity.externalUserInfos)
        }
        // The embedded parameters, product and usage are read, but their columns are always bound as null.
        entity.parameters
        statement.z(12)
        statement.z(13)
        statement.z(14)
        statement.z(15)
        statement.z(16)
        statement.z(17)
        statement.z(18)
        statement.z(19)
        statement.z(20)
        entity.product
        statement.z(21)
        statement.z(22)
        statement.z(23)
        entity.usage
        statement.z(24)
        statement.z(25)
        statement.z(26)
        statement.z(27)
        statement.z(28)
        // The 29th placeholder belongs to the WHERE clause, so the key is bound twice: once to SET
        // `id` and once to find the row.
        statement.V(29, entity.id)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<of1.d_2<*>> = emptyList()
  }
}
