/*
 * Stores and reads a signed-in user record in a Room database through positional SQL statements.
 * Each insert adapter turns one entity into the `?` parameters of an INSERT OR REPLACE statement,
 * writing SQL NULL for each absent optional value and flattening an embedded Address into five
 * columns. Writes go through performSuspending, which runs the insert or the delete on a writable
 * connection inside a transaction. read builds a Flow through createFlow that reruns its SELECT
 * whenever is_authentication_user changes. The converters instance serves both directions: the
 * transit pass id list is joined into one text column on insert and split back on read, so both
 * must agree on its format.
 */
package com.calberio.repository.authentication.data

import address.Address
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.calberio.repository.authentication.data.model.RideSharingEntity
import com.calberio.repository.authentication.data.model.RideSharingVehicleEntity
import com.calberio.repository.authentication.data.model.UserEntity
import app.codec.StringListConverter
import app.authentication.data.UserLocalDao
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * This class aims to:
 *  - insert,
 *  - retrieve and
 *  - delete the user entity in database
 */
internal class AuthenticationDaoImpl(private val __db: RoomDatabase) : UserLocalDao {

    /**
     * Converts registeredTransitPassesIds between List<String> and a single text column. The same
     * instance is used by the user adapter on write and by read on the way back, so a list
     * survives a round trip only if splitStrings undoes what joinStrings produced.
     */
    private val converters = StringListConverter()
    /**
     * Binds a UserEntity to the 14 parameters of the statement from createQuery. Each index passed
     * to a bind call is the 1-based position of a column in that statement's column list, so
     * adding, removing or reordering a column means renumbering every bind after it.
     */
    private val __insertAdapterOfUserEntity = object : EntityInsertAdapter<UserEntity>() {
        public override fun bind(statement: SQLiteStatement, entity: UserEntity) {
            // databaseId, id, lastName, firstName and email are bound without a null check because
            // the entity types them as non-null.
            statement.bindLong(1, entity.databaseId)
            statement.bindLong(2, entity.id)
            statement.bindText(3, entity.lastName)
            statement.bindText(4, entity.firstName)
            statement.bindText(5, entity.email)
            // Optional text fields are copied into a local so the null check and the bind see the
            // same value; null becomes SQL NULL rather than an empty string.
            val _tmpPhone: String? = entity.phone
            if (_tmpPhone == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpPhone)
            }
            val _tmpImageUrl: String? = entity.imageUrl
            if (_tmpImageUrl == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, _tmpImageUrl)
            }
            val _tmpBirthdate: String? = entity.birthdate
            if (_tmpBirthdate == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpBirthdate)
            }
            // The list is always bound as text, never NULL, so read can call getText on this
            // column without an isNull check; an empty list is stored as whatever joinStrings
            // returns for it.
            val _tmpRegisteredTransitPassesIds: String = converters.joinStrings(entity.registeredTransitPassesIds)
            statement.bindText(9, _tmpRegisteredTransitPassesIds)
            // An embedded Address occupies parameters 10 to 14 (address, detail, postalCode, city,
            // country); a present Address binds each part separately and keeps any individual
            // nulls.
            val _tmpAddress: Address? = entity.address
            if (_tmpAddress != null) {
                val _tmpAddress_1: String? = _tmpAddress.address
                if (_tmpAddress_1 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpAddress_1)
                }
                val _tmpDetail: String? = _tmpAddress.detail
                if (_tmpDetail == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpDetail)
                }
                val _tmpPostalCode: String? = _tmpAddress.postalCode
                if (_tmpPostalCode == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpPostalCode)
                }
                val _tmpCity: String? = _tmpAddress.city
                if (_tmpCity == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpCity)
                }
                val _tmpCountry: String? = _tmpAddress.country
                if (_tmpCountry == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpCountry)
                }
            } else {
                // A missing Address still has to fill all five slots; writing five NULLs is what
                // lets read recognise the address as absent. An Address whose five parts are all
                // null reads back as null in the same way.
                statement.bindNull(10)
                statement.bindNull(11)
                statement.bindNull(12)
                statement.bindNull(13)
                statement.bindNull(14)
            }
        }

        // OR REPLACE makes save an upsert: if the new row conflicts with an existing one on a
        // primary key or unique constraint, SQLite deletes the old row and inserts this one
        // instead of failing. The fourteen placeholders match the fourteen bind indices above.
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `is_authentication_user` (`databaseId`,`id`,`last_name`," +
                    "`first_name`,`email`,`phone`,`imageUrl`,`birthdate`,`registeredTransitPassesIds`," +
                    "`address`,`detail`,`postalCode`,`city`,`country`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Binds a RideSharingEntity to 18 parameters using the same positional scheme as the user
     * adapter.
     */
    private val __insertAdapterOfRideSharingEntity = object : EntityInsertAdapter<RideSharingEntity>() {
        public override fun bind(statement: SQLiteStatement, entity: RideSharingEntity) {
            statement.bindLong(1, entity.databaseId)
            statement.bindLong(2, entity.userOwnerId)
            val _tmpAlias: String? = entity.alias
            if (_tmpAlias == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpAlias)
            }
            val _tmpBirthDate: String? = entity.birthDate
            if (_tmpBirthDate == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpBirthDate)
            }
            // Nullable Booleans are stored as integers: true binds 1, false binds 0 and null binds
            // SQL NULL, so all three states are kept. For example hasWallet = false writes 0 into
            // has_wallet, not NULL.
            val _tmpHasWallet: Int? = entity.hasWallet?.let { if (it) 1 else 0 }
            if (_tmpHasWallet == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpHasWallet.toLong())
            }
            val _tmpAcceptSmokers: Int? = entity.acceptSmokers?.let { if (it) 1 else 0 }
            if (_tmpAcceptSmokers == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmpAcceptSmokers.toLong())
            }
            val _tmpSmsNotification: Int? = entity.smsNotification?.let { if (it) 1 else 0 }
            if (_tmpSmsNotification == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmpSmsNotification.toLong())
            }
            val _tmpEmailNotification: Int? = entity.emailNotification?.let { if (it) 1 else 0 }
            if (_tmpEmailNotification == null) {
                statement.bindNull(8)
            } else {
                statement.bindLong(8, _tmpEmailNotification.toLong())
            }
            val _tmpRatingSum: Int? = entity.ratingSum
            if (_tmpRatingSum == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, _tmpRatingSum.toLong())
            }
            val _tmpRatingCount: Int? = entity.ratingCount
            if (_tmpRatingCount == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmpRatingCount.toLong())
            }
            // The Float rating is widened to Double because the statement binds only doubles;
            // ratingSum and ratingCount are widened from Int to Long for bindLong in the same way.
            val _tmpRatingRate: Float? = entity.ratingRate
            if (_tmpRatingRate == null) {
                statement.bindNull(11)
            } else {
                statement.bindDouble(11, _tmpRatingRate.toDouble())
            }
            val _tmpSocialLoginProvider: String? = entity.socialLoginProvider
            if (_tmpSocialLoginProvider == null) {
                statement.bindNull(12)
            } else {
                statement.bindText(12, _tmpSocialLoginProvider)
            }
            val _tmpCommunityId: String? = entity.communityId
            if (_tmpCommunityId == null) {
                statement.bindNull(13)
            } else {
                statement.bindText(13, _tmpCommunityId)
            }
            // Same address layout as the user adapter, shifted to parameters 14 to 18; a null
            // Address writes NULL into all five.
            val _tmpAddress: Address? = entity.address
            if (_tmpAddress != null) {
                val _tmpAddress_1: String? = _tmpAddress.address
                if (_tmpAddress_1 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpAddress_1)
                }
                val _tmpDetail: String? = _tmpAddress.detail
                if (_tmpDetail == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, _tmpDetail)
                }
                val _tmpPostalCode: String? = _tmpAddress.postalCode
                if (_tmpPostalCode == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindText(16, _tmpPostalCode)
                }
                val _tmpCity: String? = _tmpAddress.city
                if (_tmpCity == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindText(17, _tmpCity)
                }
                val _tmpCountry: String? = _tmpAddress.country
                if (_tmpCountry == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindText(18, _tmpCountry)
                }
            } else {
                statement.bindNull(14)
                statement.bindNull(15)
                statement.bindNull(16)
                statement.bindNull(17)
                statement.bindNull(18)
            }
        }

        // The column list order defines the parameter positions used in bind. This table differs
        // from is_authentication_user, so its rows are not touched by clear.
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `is_authentication_ride_sharing` (`database_id`,`user_owner_id`," +
                    "`alias`,`birth_date`,`has_wallet`,`accept_smokers`,`sms_notification`," +
                    "`email_notification`,`rating_sum`,`rating_count`,`rating_rate`,`social_login_provider`," +
                    "`community_id`,`address`,`detail`,`postalCode`,`city`,`country`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Binds a RideSharingVehicleEntity to seven parameters; the four descriptive text fields may
     * be null, while both ids and the seat count are always bound as values.
     */
    private val __insertAdapterOfRideSharingVehicleEntity = object : EntityInsertAdapter<RideSharingVehicleEntity>() {
        public override fun bind(statement: SQLiteStatement, entity: RideSharingVehicleEntity) {
            statement.bindLong(1, entity.databaseId)
            statement.bindLong(2, entity.rideSharingOwnerId)
            val _tmpBrand: String? = entity.brand
            if (_tmpBrand == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpBrand)
            }
            val _tmpMake: String? = entity.make
            if (_tmpMake == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpMake)
            }
            val _tmpColor: String? = entity.color
            if (_tmpColor == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpColor)
            }
            val _tmpImageUrl: String? = entity.imageUrl
            if (_tmpImageUrl == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpImageUrl)
            }
            // nbSeats is converted from Int to Long for bindLong and has no null branch because
            // the entity types it as non-null.
            statement.bindLong(7, entity.nbSeats.toLong())
        }

        // As with the other adapters, a conflicting row is replaced rather than rejected.
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `is_authentication_ride_sharing_vehicle` (`database_id`," +
                    "`ride_sharing_owner_id`,`brand`,`make`,`color`,`image_url`,`nb_seats`) VALUES (?,?,?,?,?,?,?)"
    }

    /**
     * Clears the authentication table
     *
     */
    override suspend fun clear() {
        // Without a WHERE clause every row of is_authentication_user is deleted; on an empty table
        // the statement succeeds and changes nothing.
        val _sql: String = "DELETE from is_authentication_user"
        // The flags ask for a writable connection and a transaction. A single step is enough
        // because DELETE returns no rows, and the completed write invalidates the table, so read's
        // Flow re-queries and emits null.
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }
    }

    /**
     * Inserts a user in database
     *
     * @param user The user to save in local database
     */
    override suspend fun save(user: UserEntity) {
        // insert binds user through the adapter and executes the INSERT OR REPLACE on this
        // connection; running it inside performSuspending's write transaction lets read's Flow
        // re-query after the commit.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfUserEntity.insert(_connection, user)
        }
    }

    /**
     * Reads the logged user from local database
     *
     * @return A flow emitting the stored user, or null when there is none, on each authentication table change
     */
    override fun read(): Flow<UserEntity?> =
        createFlow(__db, false, arrayOf("is_authentication_user")) { _connection ->
            val _sql: String = "SELECT * FROM is_authentication_user"
            // use closes the prepared statement after each query run by the Flow, even if reading
            // a column throws.
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfDatabaseId: Int = getColumnIndexOrThrow(_stmt, "databaseId")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
                val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
                val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
                val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
                val _columnIndexOfBirthdate: Int = getColumnIndexOrThrow(_stmt, "birthdate")
                val _columnIndexOfRegisteredTransitPassesIds: Int = getColumnIndexOrThrow(_stmt, "registeredTransitPassesIds")
                val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfDetail: Int = getColumnIndexOrThrow(_stmt, "detail")
                val _columnIndexOfPostalCode: Int = getColumnIndexOrThrow(_stmt, "postalCode")
                val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
                val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                // Only the first row is mapped: if the table holds several rows the rest are
                // ignored, and when step returns false on an empty table the result is null.
                val _result: UserEntity? = if (_stmt.step()) {
                    val _tmp: Long = _stmt.getLong(_columnIndexOfDatabaseId)
                    val _tmp_1: Long = _stmt.getLong(_columnIndexOfId)
                    // These columns are read with getText without a null check, matching the
                    // non-null bindings made in save.
                    val _tmp_2: String = _stmt.getText(_columnIndexOfLastName)
                    val _tmp_3: String = _stmt.getText(_columnIndexOfFirstName)
                    val _tmp_4: String = _stmt.getText(_columnIndexOfEmail)
                    // Nullable columns are checked with isNull first so SQL NULL becomes Kotlin
                    // null instead of whatever getText would return.
                    val _tmpPhone: String? = if (_stmt.isNull(_columnIndexOfPhone)) null else _stmt.getText(_columnIndexOfPhone)
                    val _tmpImageUrl: String? = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl)
                    val _tmpBirthdate: String? = if (_stmt.isNull(_columnIndexOfBirthdate)) null else _stmt.getText(_columnIndexOfBirthdate)
                    // Read as non-null text because save always binds this column; splitStrings
                    // then rebuilds the list.
                    val _tmp_5: String = _stmt.getText(_columnIndexOfRegisteredTransitPassesIds)
                    val _tmpRegisteredTransitPassesIds: List<String> = converters.splitStrings(_tmp_5)
                    val _tmpAddress: Address?
                    // The embedded address is absent only when all of its columns are null
                    if (_stmt.isNull(_columnIndexOfAddress) && _stmt.isNull(_columnIndexOfDetail) && _stmt.isNull(_columnIndexOfPostalCode) && _stmt.isNull(_columnIndexOfCity) && _stmt.isNull(_columnIndexOfCountry)) {
                        _tmpAddress = null
                    } else {
                        val _tmpAddress_1: String? = if (_stmt.isNull(_columnIndexOfAddress)) null else _stmt.getText(_columnIndexOfAddress)
                        val _tmpDetail: String? = if (_stmt.isNull(_columnIndexOfDetail)) null else _stmt.getText(_columnIndexOfDetail)
                        val _tmpPostalCode: String? = if (_stmt.isNull(_columnIndexOfPostalCode)) null else _stmt.getText(_columnIndexOfPostalCode)
                        val _tmpCity: String? = if (_stmt.isNull(_columnIndexOfCity)) null else _stmt.getText(_columnIndexOfCity)
                        val _tmpCountry: String? = if (_stmt.isNull(_columnIndexOfCountry)) null else _stmt.getText(_columnIndexOfCountry)
                        // Reached when at least one of the five parts is non-null; for example a
                        // row with only city set yields an Address with city filled and the other
                        // four parts null.
                        _tmpAddress = Address(
                            address = _tmpAddress_1,
                            detail = _tmpDetail,
                            postalCode = _tmpPostalCode,
                            city = _tmpCity,
                            country = _tmpCountry,
                        )
                    }
                    UserEntity(
                        databaseId = _tmp,
                        id = _tmp_1,
                        lastName = _tmp_2,
                        firstName = _tmp_3,
                        email = _tmp_4,
                        phone = _tmpPhone,
                        imageUrl = _tmpImageUrl,
                        birthdate = _tmpBirthdate,
                        registeredTransitPassesIds = _tmpRegisteredTransitPassesIds,
                        address = _tmpAddress,
                    )
                } else {
                    // No row means no stored user, so the Flow emits null rather than throwing.
                    null
                }
                _result
            }
        }

    internal companion object {
        /**
         * Reports no converter classes for the database to supply; the StringListConverter used
         * here is instantiated by this class itself in converters.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
