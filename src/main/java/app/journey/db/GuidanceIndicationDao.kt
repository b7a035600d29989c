package app.journey.db

import androidx.room.Dao

/**
 * Empty Room DAO; GuidanceIndicationDaoImpl supplies its insert adapter.
 */
@Dao
interface GuidanceIndicationDao
