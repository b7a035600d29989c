package com.calberio.repository.schedules.data.local

import android.database.sqlite.SQLiteDatabase
import app.config3.MainApplication
import app.line3.Line
import app.line3.TransportMode
import app.schedules.RecentStopAreasRepository
import json.LatLngConverter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The recent stop areas of an older app (database version 1, before the recent lines) after the upgrade, through the schedules module the application loads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RecentStopAreaDatabaseMigrationTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aVersion1DatabaseKeepsItsStopAreasAndTakesRecentLines() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        app.deleteDatabase(NAME)
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(NAME).apply { parentFile?.mkdirs() }, null).use { old ->
            old.execSQL("CREATE TABLE stop_areas (id TEXT NOT NULL, name TEXT NOT NULL, add_date INTEGER, modes TEXT NOT NULL, latLng TEXT NOT NULL, PRIMARY KEY(id))")
            old.execSQL(
                "CREATE TABLE stop_area_line (lineId TEXT NOT NULL, operatorId TEXT NOT NULL, name TEXT NOT NULL, mode TEXT NOT NULL, " +
                    "color TEXT NOT NULL, textColor TEXT, imageName TEXT, imageTimestamp TEXT, scheduleSearchModes TEXT NOT NULL, " +
                    "scheduleSearchMode TEXT, favoriteModes TEXT NOT NULL, PRIMARY KEY(lineId))"
            )
            old.execSQL("CREATE TABLE stop_area_with_lines (id TEXT NOT NULL, lineId TEXT NOT NULL, PRIMARY KEY(id, lineId))")
            old.execSQL("CREATE INDEX index_stop_area_with_lines_id ON stop_area_with_lines (id)")
            old.execSQL("CREATE INDEX index_stop_area_with_lines_lineId ON stop_area_with_lines (lineId)")
            old.execSQL(
                "INSERT INTO stop_areas VALUES (?, ?, ?, ?, ?)",
                arrayOf<Any?>("sa:2", "Nation", 1_000L, TransportMode.METRO.code, LatLngConverter.toDbString(LatLng2(48.8483, 2.3959)))
            )
            old.version = 1
        }
        val recents = KoinJavaComponent.getKoin().get<RecentStopAreasRepository>()

        val kept = recents.getRecentStopAreas(10).first().single()
        assertEquals(listOf("sa:2", "Nation"), listOf(kept.id, kept.name))
        assertEquals(listOf(TransportMode.METRO), kept.transportModes)

        recents.addRecentLine(
            Line(
                operatorId = "op", id = "l:2", sName = "2", lName = "Nation - Dauphine", imageTimestamp = null, imageName = null,
                mode = TransportMode.METRO, color = "FF0000", textColor = "FFFFFF", scheduleSearchModes = listOf("DIRECTIONS"),
                favoriteModes = listOf("STOP_AREA"), codes = emptyList(), hasTwitter = false, hasDalteZa = false, mobilityFacility = null,
            )
        )
        assertEquals(listOf("2"), recents.getTorriRix(10).first().map { it.sName })
    }

    private companion object {
        const val NAME = "stop_areas_history_database"
    }
}
