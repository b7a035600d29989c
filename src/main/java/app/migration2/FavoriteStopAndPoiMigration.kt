package app.migration2

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the 18 to 19 migration, where favorite_stop is rebuilt and favorite_poi loses mode. No post-migration step; only the generated schema change runs.
 */
class FavoriteStopAndPoiMigration : AutoMigrationSpec
