/*
 * Marks this empty interface as a Room DAO; it declares no query methods.
 */
package app.journey.db

import androidx.room.Dao

@Dao
interface TripDao
