package app.database.autospec

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the 25 to 26 migration, where journey is rebuilt and the pricing tables are added. No post-migration step; only the generated schema change runs.
 */
class AutoMigration25To26Spec : AutoMigrationSpec
