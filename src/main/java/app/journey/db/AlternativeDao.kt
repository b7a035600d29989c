package app.journey.db

import androidx.room.Dao

/**
 * Empty Room DAO; AlternativeDaoImpl supplies its insert adapter.
 */
@Dao
interface AlternativeDao
