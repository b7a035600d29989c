/*
 * Local UserEntity storage, with suspending writes and a Flow read that may emit null.
 */
package app.authentication.data

import com.calberio.repository.authentication.data.model.UserEntity
import kotlinx.coroutines.flow.Flow

interface UserLocalDao {
    suspend fun clear()

    fun read(): Flow<UserEntity?>

    suspend fun save(user: UserEntity)
}
