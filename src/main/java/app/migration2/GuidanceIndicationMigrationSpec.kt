package app.migration2

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the 60 to 61 migration, where guidance_indication takes iconType in place of direction. No post-migration step; only the generated schema change runs.
 */
class GuidanceIndicationMigrationSpec : AutoMigrationSpec
