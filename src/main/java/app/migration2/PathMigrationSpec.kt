package app.migration2

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the 30 to 31 migration, where path is rebuilt with the columns it keeps. No post-migration step; only the generated schema change runs.
 */
class PathMigrationSpec : AutoMigrationSpec
