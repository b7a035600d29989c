/*
 * After Room's auto-migration, fills co2_co2DeltaPercentage on every journey row with the rounded
 * percent difference of co2_co2 against co2_carCo2.
 */
package app.migration2

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

class JourneyCo2Migration : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // Example: co2 50 and carCo2 200 give 50/200*100-100 = -75; a carCo2 of 0 yields 0 instead
        // of a division.
        db.execSQL(
            """
                UPDATE journey
                SET co2_co2DeltaPercentage = CASE co2_carCo2
                    WHEN 0 THEN 0
                    ELSE ROUND((CAST(co2_co2 AS float) / CAST(co2_carCo2 as float)) * 100 - 100)
                END""".trimIndent(),
        )
        super.onPostMigrate(db)
    }
}
