/*
 * Room access to the StifPhoto table, where every query keys on userId, which the manager fills
 * with the user's email.
 */
package com.`is`.android.stif.authentication.dal.local.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.`is`.android.stif.authentication.models.StifPhoto

@Dao
interface StifPhotoDao {

    @Query("SELECT * FROM StifPhoto WHERE userId = :userId")
    fun find(userId: String): StifPhoto?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: StifPhoto)

    @Query("UPDATE StifPhoto SET nb = 0 WHERE userId = :user")
    fun resetCounter(user: String)

    @Query("UPDATE StifPhoto SET userId = :newPhoto WHERE userId = :oldPhoto")
    fun updateEmail(oldPhoto: String, newPhoto: String)

    /**
     * Sets the count outright rather than incrementing it, so callers pass the already increased
     * value.
     */
    @Query("UPDATE StifPhoto SET nb = :nb WHERE userId = :user")
    fun updateCounter(nb: Int, user: String)
}
