/*
 * Room access to the UserEntity table: find reads it with no filter into at most one result,
 * insert replaces on conflict, and clear deletes every row.
 */
package com.`is`.android.stif.authentication.dal.local.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.`is`.android.stif.authentication.dal.local.UserEntity

@Dao
interface StifUserDao {

    @Query("SELECT * FROM UserEntity")
    fun find(): UserEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserEntity)

    @Query("DELETE FROM UserEntity")
    fun clear()
}
