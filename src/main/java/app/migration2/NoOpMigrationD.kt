/*
 * Room auto-migration spec adding no SQL, relying on the inherited no-op callbacks.
 */
package app.migration2

import androidx.room.migration.AutoMigrationSpec

class NoOpMigrationD : AutoMigrationSpec
