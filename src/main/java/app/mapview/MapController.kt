package app.mapview

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The map's local database, opened once through [app.config3.LocationHolder.mapController]
 * (UiHelper.getWritableDb hands its writable database on). It holds no table of its own yet.
 */
class MapController(context: Context) : SQLiteOpenHelper(context, "map.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
