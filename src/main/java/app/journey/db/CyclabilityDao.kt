package app.journey.db

import androidx.room.Dao

/**
 * Empty Room DAO; CyclabilityDaoImpl supplies its insert adapter.
 */
@Dao
interface CyclabilityDao
