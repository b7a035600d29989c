package app.migration2

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the 17 to 18 migration, where favorite_place and favorite_poi take street in place of address. No post-migration step; only the generated schema change runs.
 */
class FavoritePlaceAndPoiMigration : AutoMigrationSpec
