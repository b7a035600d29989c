/*
 * Stores a user record in a Room table and reads it back, mapping each entity field to a column by
 * hand. Writes go through an insert adapter whose INSERT OR REPLACE query and bind step must list
 * the same 23 columns in the same order, while reads select every column and rebuild the entity by
 * column name. The embedded address is flattened into seven address_ columns, booleans into 0/1
 * integers, the modification date into milliseconds and the consent list into JSON text, with the
 * two converter fields used in both directions. Each operation runs through performBlocking, so it
 * blocks the calling thread until the database work ends.
 */
package dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.userinfo.UserAddressEntity
import app.userinfo.UserConsentEntity
import com.app.idfm.feature.userinfo.core.data.local.entities.IdfmUserEntity
import converters.ConsentJsonConverter
import converters.DateMillisConverter
import java.util.Date
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "RemoveRedundantQualifierName",
    "LocalVariableName", "REDUNDANT_NULLABLE", "REDUNDANT_ELSE_IN_WHEN",
)
public class IdfmUserDaoImpl(
    __db: RoomDatabase,
) : IdfmUserDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every save; it holds both the insert SQL and the binding of
   * entity fields to its placeholders.
   */
  private val __insertAdapterOfIdfmUserEntity: EntityInsertAdapter<IdfmUserEntity>

  /**
   * Used both ways: dateToMillis when binding in save, millisToDate when rebuilding in find, so a
   * stored date round-trips through the same conversion.
   */
  private val __dateMillisConverter: DateMillisConverter = DateMillisConverter()

  /**
   * toJson is used on write and fromJson on read; the stored column is plain text.
   */
  private val __consentJsonConverter: ConsentJsonConverter = ConsentJsonConverter()

  init {
    this.__db = __db
    this.__insertAdapterOfIdfmUserEntity = object : EntityInsertAdapter<IdfmUserEntity>() {
      public override fun createQuery(): String {
        // OR REPLACE turns a conflict on a key or unique constraint into removal of the old row
        // before the insert, so saving again overwrites instead of failing. The 23 placeholders
        // are filled by position in bind, so adding a column means editing both the column list
        // and bind.
        return "INSERT OR REPLACE INTO `stif_user` (`firstName`,`lastName`,`email`,`birthDate`,`infoTrafficEmail`,`elevatorEmail`,`connectId`,`accountReference`,`title`,`isDead`,`emailAddressVerified`,`identityDataVerified`,`lastModificationDate`,`consentsList`,`mobileNumber`,`sigReference`,`address_street`,`address_complement`,`address_complement2`,`address_complement3`,`address_city`,`address_postalCode`,`address_country`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      }

      // Parameter indexes start at 1 and follow the column order in the query; each nullable field
      // binds NULL explicitly when empty.
      public override fun bind(statement: SQLiteStatement, entity: IdfmUserEntity) {
        statement.bindText(1, entity.firstName)
        statement.bindText(2, entity.lastName)
        statement.bindText(3, entity.email)
        val _tmpBirthDate: String? = entity.birthDate
        if (_tmpBirthDate == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBirthDate)
        }
        // Booleans are stored as 1 or 0; find reads any non-zero value back as true.
        val _tmp: Int = if (entity.infoTrafficEmail) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.elevatorEmail) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmpConnectId: String? = entity.connectId
        if (_tmpConnectId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpConnectId)
        }
        // The Int is widened to Long for binding, and find narrows it back with toInt.
        val _tmpAccountReference: Int? = entity.accountReference
        if (_tmpAccountReference == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpAccountReference.toLong())
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTitle)
        }
        val _tmp_2: Int = if (entity.isDead) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.emailAddressVerified) 1 else 0
        statement.bindLong(11, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.identityDataVerified) 1 else 0
        statement.bindLong(12, _tmp_4.toLong())
        // The converter decides the stored value; when it returns null, the column is stored as
        // NULL.
        val _tmp_5: Long? = __dateMillisConverter.dateToMillis(entity.lastModificationDate)
        if (_tmp_5 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_5)
        }
        // A null list never reaches the converter and is stored as NULL; otherwise the JSON text
        // from toJson is stored, which find parses back with fromJson.
        val _tmp_6: String? = entity.consentsList?.let { __consentJsonConverter.toJson(it) }
        if (_tmp_6 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_6)
        }
        val _tmpMobileNumber: String? = entity.mobileNumber
        if (_tmpMobileNumber == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpMobileNumber)
        }
        val _tmpSigReference: String? = entity.sigReference
        if (_tmpSigReference == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpSigReference)
        }
        // The address has no column of its own: with an address its seven fields go to columns 17
        // to 23, and without one all seven are NULL, which is exactly the pattern find treats as a
        // missing address.
        val _tmpAddressEntity: UserAddressEntity? = entity.addressEntity
        if (_tmpAddressEntity != null) {
          statement.bindText(17, _tmpAddressEntity.street)
          val _tmpComplement: String? = _tmpAddressEntity.complement
          if (_tmpComplement == null) {
            statement.bindNull(18)
          } else {
            statement.bindText(18, _tmpComplement)
          }
          val _tmpComplement2: String? = _tmpAddressEntity.complement2
          if (_tmpComplement2 == null) {
            statement.bindNull(19)
          } else {
            statement.bindText(19, _tmpComplement2)
          }
          val _tmpComplement3: String? = _tmpAddressEntity.complement3
          if (_tmpComplement3 == null) {
            statement.bindNull(20)
          } else {
            statement.bindText(20, _tmpComplement3)
          }
          statement.bindText(21, _tmpAddressEntity.city)
          statement.bindText(22, _tmpAddressEntity.postalCode)
          statement.bindText(23, _tmpAddressEntity.country)
        } else {
          statement.bindNull(17)
          statement.bindNull(18)
          statement.bindNull(19)
          statement.bindNull(20)
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
        }
      }
    }
  }

  /**
   * Runs read-write inside a transaction, as the second and third performBlocking arguments say;
   * the adapter prepares, binds and runs the insert on that connection.
   */
  public override fun save(user: IdfmUserEntity) {
    performBlocking(__db, false, true, { _connection ->
      this.__insertAdapterOfIdfmUserEntity.insert(_connection, user)
    })
  }

  /**
   * Deletes every row of the table; on an empty table it changes nothing and raises no error.
   */
  public override fun clear() {
    performBlocking(__db, false, true, { _connection ->
      val _stmtKey: String = "DELETE from stif_user"
      _connection.prepare(_stmtKey).use { _stmt ->
        _stmt.step()
      }
    })
  }

  /**
   * Runs read-only outside a transaction. LIMIT 1 with no ORDER BY returns at most one row and
   * leaves which one to the database, so the code relies on the table holding a single user.
   */
  public override fun find(): IdfmUserEntity? = performBlocking(__db, true, false, { _connection ->
    val _stmtKey: String = "SELECT * FROM stif_user LIMIT 1"
    // Indexes are looked up by name, so the physical column order does not matter, but a missing
    // column makes getColumnIndexOrThrow throw before any row is read.
    _connection.prepare(_stmtKey).use { _stmt ->
      val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
      val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
      val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
      val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
      val _columnIndexOfInfoTrafficEmail: Int = getColumnIndexOrThrow(_stmt, "infoTrafficEmail")
      val _columnIndexOfElevatorEmail: Int = getColumnIndexOrThrow(_stmt, "elevatorEmail")
      val _columnIndexOfConnectId: Int = getColumnIndexOrThrow(_stmt, "connectId")
      val _columnIndexOfAccountReference: Int = getColumnIndexOrThrow(_stmt, "accountReference")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfIsDead: Int = getColumnIndexOrThrow(_stmt, "isDead")
      val _columnIndexOfEmailAddressVerified: Int = getColumnIndexOrThrow(_stmt,
          "emailAddressVerified")
      val _columnIndexOfIdentityDataVerified: Int = getColumnIndexOrThrow(_stmt,
          "identityDataVerified")
      val _columnIndexOfLastModificationDate: Int = getColumnIndexOrThrow(_stmt,
          "lastModificationDate")
      val _columnIndexOfConsentsList: Int = getColumnIndexOrThrow(_stmt, "consentsList")
      val _columnIndexOfMobileNumber: Int = getColumnIndexOrThrow(_stmt, "mobileNumber")
      val _columnIndexOfSigReference: Int = getColumnIndexOrThrow(_stmt, "sigReference")
      val _columnIndexOfStreet: Int = getColumnIndexOrThrow(_stmt, "address_street")
      val _columnIndexOfComplement: Int = getColumnIndexOrThrow(_stmt, "address_complement")
      val _columnIndexOfComplement2: Int = getColumnIndexOrThrow(_stmt, "address_complement2")
      val _columnIndexOfComplement3: Int = getColumnIndexOrThrow(_stmt, "address_complement3")
      val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "address_city")
      val _columnIndexOfPostalCode: Int = getColumnIndexOrThrow(_stmt, "address_postalCode")
      val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "address_country")
      // step moves to the first row and returns false when there is none, which leaves the result
      // null.
      val _result: IdfmUserEntity?
      if (_stmt.step()) {
        // firstName, lastName and email are read with no null check because the entity fields are
        // non-null.
        val _tmpFirstName: String
        _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
        val _tmpLastName: String
        _tmpLastName = _stmt.getText(_columnIndexOfLastName)
        val _tmpEmail: String
        _tmpEmail = _stmt.getText(_columnIndexOfEmail)
        val _tmpBirthDate: String?
        if (_stmt.isNull(_columnIndexOfBirthDate)) {
          _tmpBirthDate = null
        } else {
          _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
        }
        // Read as Long, narrowed to Int, then compared with zero; for example a stored 2 gives
        // true and 0 gives false.
        val _tmpInfoTrafficEmail: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfInfoTrafficEmail).toInt()
        _tmpInfoTrafficEmail = _tmp != 0
        val _tmpElevatorEmail: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfElevatorEmail).toInt()
        _tmpElevatorEmail = _tmp_1 != 0
        val _tmpConnectId: String?
        if (_stmt.isNull(_columnIndexOfConnectId)) {
          _tmpConnectId = null
        } else {
          _tmpConnectId = _stmt.getText(_columnIndexOfConnectId)
        }
        val _tmpAccountReference: Int?
        if (_stmt.isNull(_columnIndexOfAccountReference)) {
          _tmpAccountReference = null
        } else {
          _tmpAccountReference = _stmt.getLong(_columnIndexOfAccountReference).toInt()
        }
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpIsDead: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDead).toInt()
        _tmpIsDead = _tmp_2 != 0
        val _tmpEmailAddressVerified: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfEmailAddressVerified).toInt()
        _tmpEmailAddressVerified = _tmp_3 != 0
        val _tmpIdentityDataVerified: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIdentityDataVerified).toInt()
        _tmpIdentityDataVerified = _tmp_4 != 0
        // A NULL column is handed to millisToDate as null rather than skipped, so the converter's
        // handling of null decides the field value.
        val _tmpLastModificationDate: Date?
        val _tmp_5: Long?
        if (_stmt.isNull(_columnIndexOfLastModificationDate)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getLong(_columnIndexOfLastModificationDate)
        }
        _tmpLastModificationDate = __dateMillisConverter.millisToDate(_tmp_5)
        val _tmpConsentsList: List<UserConsentEntity>?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfConsentsList)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfConsentsList)
        }
        // A NULL column gives no consent list (the field is nullable).
        _tmpConsentsList = _tmp_6?.let { __consentJsonConverter.fromJson(it) }
        val _tmpMobileNumber: String?
        if (_stmt.isNull(_columnIndexOfMobileNumber)) {
          _tmpMobileNumber = null
        } else {
          _tmpMobileNumber = _stmt.getText(_columnIndexOfMobileNumber)
        }
        val _tmpSigReference: String?
        if (_stmt.isNull(_columnIndexOfSigReference)) {
          _tmpSigReference = null
        } else {
          _tmpSigReference = _stmt.getText(_columnIndexOfSigReference)
        }
        // The address is null only when all seven address columns are NULL; if any one holds a
        // value, an address is built and street, city, postalCode and country are read as non-null
        // text.
        val _tmpAddressEntity: UserAddressEntity?
        if (_stmt.isNull(_columnIndexOfStreet) && _stmt.isNull(_columnIndexOfComplement) &&
            _stmt.isNull(_columnIndexOfComplement2) && _stmt.isNull(_columnIndexOfComplement3) &&
            _stmt.isNull(_columnIndexOfCity) && _stmt.isNull(_columnIndexOfPostalCode) &&
            _stmt.isNull(_columnIndexOfCountry)) {
          _tmpAddressEntity = null
        } else {
          val _tmpStreet: String
          _tmpStreet = _stmt.getText(_columnIndexOfStreet)
          val _tmpComplement: String?
          if (_stmt.isNull(_columnIndexOfComplement)) {
            _tmpComplement = null
          } else {
            _tmpComplement = _stmt.getText(_columnIndexOfComplement)
          }
          val _tmpComplement2: String?
          if (_stmt.isNull(_columnIndexOfComplement2)) {
            _tmpComplement2 = null
          } else {
            _tmpComplement2 = _stmt.getText(_columnIndexOfComplement2)
          }
          val _tmpComplement3: String?
          if (_stmt.isNull(_columnIndexOfComplement3)) {
            _tmpComplement3 = null
          } else {
            _tmpComplement3 = _stmt.getText(_columnIndexOfComplement3)
          }
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPostalCode: String
          _tmpPostalCode = _stmt.getText(_columnIndexOfPostalCode)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          _tmpAddressEntity = UserAddressEntity(_tmpStreet, _tmpComplement, _tmpComplement2,
              _tmpComplement3, _tmpCity, _tmpPostalCode, _tmpCountry)
        }
        // Arguments are positional in the entity constructor's order, which differs from the
        // column order: the address comes right after title and before isDead, so reordering the
        // entity's parameters needs the same change here.
        _result = IdfmUserEntity(_tmpFirstName, _tmpLastName, _tmpEmail, _tmpBirthDate,
            _tmpInfoTrafficEmail, _tmpElevatorEmail, _tmpConnectId, _tmpAccountReference,
            _tmpTitle, _tmpAddressEntity, _tmpIsDead, _tmpEmailAddressVerified,
            _tmpIdentityDataVerified, _tmpLastModificationDate, _tmpConsentsList, _tmpMobileNumber,
            _tmpSigReference)
      } else {
        _result = null
      }
      _result
    }
  })

  public companion object {
    // Returns an empty list, so no type serializers are declared for this DAO.
    public fun getTypeSerializers(): List<KClass<*>> = listOf()
  }
}
