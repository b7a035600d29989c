package app.database.autospec

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the 28 to 29 migration, where the recent schedules table is rebuilt. No post-migration step; only the generated schema change runs.
 */
class AutoMigration28To29Spec : AutoMigrationSpec
