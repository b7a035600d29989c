package app.wallet.dao

import androidx.room.b0_2
import androidx.room.f_2
import androidx.room.g_2
import app.json.EntityTypeConverter
import app.json.JsonConfigHolder
import app.json.JsonConfigHolderAlt
import app.wallet.converters.ProductConverter
import app.wallet.converters.ValidityConverter
import com.calberio.emy.core.database.mticket.wallets.models.WalletTicketEntity
import y9.d_2

/**
 * Same layout as the subscription DAO, but on `wallet_ticket` and keyed by `uid`. Index 8 holds
 * `remainingUnits` where the subscription table has `backgroundURL`.
 */
@Suppress(names = arrayOf("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "DEPRECATION"))
public class WalletTicketDaoImpl(
  __db: b0_2,
) : WalletTicketDao {
  private val __db: b0_2

  private val __insertionAdapterOfWalletTicketEntity: g_2<WalletTicketEntity>

  private val subscriptionConverter: JsonConfigHolder = JsonConfigHolder()

  private val parametersConverter: EntityTypeConverter = EntityTypeConverter()

  private val usageConverter: JsonConfigHolderAlt = JsonConfigHolderAlt()

  private val __updateAdapterOfWalletTicketEntity: f_2<WalletTicketEntity>

  private val productConverter: ProductConverter = ProductConverter()

  private val validityConverter: ValidityConverter = ValidityConverter()

  init {
    this.__db = __db
    this.__insertionAdapterOfWalletTicketEntity = object : g_2<WalletTicketEntity>() {
      // With INSERT OR REPLACE, a row with a clashing key is replaced, so re-inserting a ticket
      // keeps a single row with the newest values.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `wallet_ticket` (`uid`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`remainingUnits`,`status`,`checkMethod`,`externalUserInfos`,`parameters_classTransport`,`parameters_zones`,`parameters_city`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_by_city_cities`,`usage_dvf_by_city_validationFlow`,`usage_dvf_instant_validationFlow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: d_2, entity: WalletTicketEntity) {
        // The call order must match the column list in createQuery, with indexes 1 to 28 mapping
        // one-to-one onto it.
        statement.w(1, entity.uid)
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
        // remainingUnits is widened to Long, so 10 units are stored as 10.
        statement.w(8, entity.remainingUnits.toLong())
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
    this.__updateAdapterOfWalletTicketEntity = object : f_2<WalletTicketEntity>() {
      // UPDATE OR ABORT finds the row by `uid`. A ticket whose uid matches no row is not written,
      // and a constraint clash rolls back only this statement.
      override fun createQuery(): String =
          "UPDATE OR ABORT `wallet_ticket` SET `uid` = ?,`sectionId` = ?,`orderInSection` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`logoURL` = ?,`remainingUnits` = ?,`status` = ?,`checkMethod` = ?,`externalUserInfos` = ?,`parameters_classTransport` = ?,`parameters_zones` = ?,`parameters_city` = ?,`parameters_validity_date_type` = ?,`parameters_validity_date_date` = ?,`parameters_validity_date_period_start` = ?,`parameters_validity_date_period_end` = ?,`parameters_journey_origin` = ?,`parameters_journey_destination` = ?,`product_id` = ?,`product_name` = ?,`product_subnetworks` = ?,`usage_validationEnabled` = ?,`usage_dvf_by_subnetwork_subnetworks` = ?,`usage_dvf_by_city_cities` = ?,`usage_dvf_by_city_validationFlow` = ?,`usage_dvf_instant_validationFlow` = ? WHERE `uid` = ?"

      override fun bind(statement: d_2, entity: WalletTicketEntity) {
        statement.w(1, entity.uid)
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
        statement.w(8, entity.remainingUnits.toLong())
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
        // Placeholder 29 belongs to the WHERE clause. It repeats the uid bound at index 1, so the
        // update keeps the row under the same key.
        statement.w(29, entity.uid)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<of1.d_2<*>> = emptyList()
  }
}
