/*
 * Defines the SQLite schema for the historytrip table and the steps that bring an older copy of it
 * up to date. create runs the full CREATE TABLE on a new database. migrate runs, in order, every
 * step whose version test matches oldVersion, so an old database also passes through each later
 * step that applies. The rebuild step copies a fixed column list into a backup table, recreates
 * the table and copies the rows back by position, so the via and speed columns it selects must
 * exist by then; the earlier steps add them for databases below 27 and 28.
 */
package app.history.db;

import android.database.sqlite.SQLiteDatabase;

public class TripHistoryDatabase {

	public static String TABLE_NAME = "historytrip";
	public static String BACKUP_TABLE_NAME = "historytrip_backup";

	/**
	 * Full current schema of 33 columns, ending in COL_AVOID_TOLLS, COL_CRITERION and
	 * COL_USE_SCHOOL; the first 30 are in the same order as the COPY_TO_BACKUP_TABLE select list,
	 * and the positional copy in migrate relies on that.
	 */
	public static final String CREATE_TRIP_TABLE = "create table "+TABLE_NAME
			+ "(_ID integer primary key autoincrement, "
			+ "COL_ID_FROM text, "
			+ "COL_TRIP_NETWORK text not null, "
			+ "COL_FROM_NAME text not null,"
			+ "COL_FROM_LAT real,"
			+ "COL_FROM_LNG real,"
			+ "COL_FROM_EXTID text,"
			+ "COL_FROM_EXT_TYPE text,"
			+ "COL_FROM_TYPE text not null, "
			+ "COL_FROM_CITY text, "
			+ "COL_ID_TO text, "
			+ "COL_TO_EXTID text , "
			+ "COL_TO_EXT_TYPE text,"
			+ "COLTO_NAME text not null,"
			+ "COL_TO_LAT real,"
			+ "COL_TO_LNG real,"
			+ "COL_TO_TYPE text not null,"
			+ "COL_TO_CITY text, "
			+ "COL_ID_VIA text, "
			+ "COL_VIA_EXTID text, "
			+ "COL_VIA_EXT_TYPE text,"
			+ "COL_VIA_NAME text,"
			+ "COL_VIA_LAT real,"
			+ "COL_VIA_LNG real,"
			+ "COL_VIA_TYPE text,"
			+ "COL_VIA_CITY text, "
			+ "COL_WALK_SPEED integer,"
			+ "COL_BIKE_SPEED integer,"
			+ "COL_ACCESSIBILITY_DISPLAY integer,"
			+ "COL_WHEEL_CHAIR_BOARDING integer,"
			+ "COL_AVOID_TOLLS integer,"
			+ "COL_CRITERION text,"
			+ "COL_USE_SCHOOL text"
			+ ");";

	public static final String ADD_TRIP_TYPE_COLUMN = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_TRIP_TYPE text;";
	public static final String ADD_HOUR_COLUMN = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_HOUR text;";
	public static final String ADD_DATE_COLUMN = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_DATE text;";
	public static final String ADD_USE_SCHOOL_COLUMN = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_USE_SCHOOL text;";
	/**
	 * Selects 30 columns, _ID through COL_WHEEL_CHAIR_BOARDING; columns added by other steps but
	 * not listed here, such as COL_TRIP_TYPE, COL_HOUR, COL_DATE and COL_TRANSPORT_MODES, do not
	 * reach the backup.
	 */
	public static final String COPY_TO_BACKUP_TABLE =
			"CREATE TABLE " + BACKUP_TABLE_NAME+
			" AS SELECT " +
				"_ID,COL_ID_FROM," +
				"COL_TRIP_NETWORK," +
				"COL_FROM_NAME," +
				"COL_FROM_LAT," +
				"COL_FROM_LNG," +
				"COL_FROM_EXTID," +
				"COL_FROM_EXT_TYPE," +
				"COL_FROM_TYPE," +
				"COL_FROM_CITY," +
				"COL_ID_TO," +
				"COL_TO_EXTID," +
				"COL_TO_EXT_TYPE," +
				"COLTO_NAME," +
				"COL_TO_LAT," +
				"COL_TO_LNG," +
				"COL_TO_TYPE," +
				"COL_TO_CITY," +
				"COL_ID_VIA," +
				"COL_VIA_EXTID," +
				"COL_VIA_EXT_TYPE," +
				"COL_VIA_NAME," +
				"COL_VIA_LAT," +
				"COL_VIA_LNG," +
				"COL_VIA_TYPE," +
				"COL_VIA_CITY," +
				"COL_WALK_SPEED," +
				"COL_BIKE_SPEED," +
				"COL_ACCESSIBILITY_DISPLAY," +
				"COL_WHEEL_CHAIR_BOARDING" +
			" FROM " + TABLE_NAME;

	public static final String[] ADD_VIA_COLUMNS = {
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_FROM_CITY text;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_TO_CITY text;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_ID_VIA text;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_VIA_EXTID text;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_VIA_EXT_TYPE text;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_VIA_NAME text;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_VIA_LAT text;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_VIA_LNG text;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_VIA_TYPE text;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_VIA_CITY text;"
	};

	public static final String[] ADD_SPEED_COLUMNS = {
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_WALK_SPEED integer;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_BIKE_SPEED integer;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_ACCESSIBILITY_DISPLAY integer;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_WHEEL_CHAIR_BOARDING integer;",
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN COL_TRANSPORT_MODES text;"
	};

	public static void create(SQLiteDatabase database) {
		database.execSQL(CREATE_TRIP_TABLE);
	}

	/**
	 * Each test stands alone rather than in an else chain, so the steps stack: with oldVersion 30
	 * the date column is added and then the table is rebuilt; with 35 or 36 only COL_USE_SCHOOL is
	 * added, and from 37 nothing runs.
	 */
	public static void migrate(SQLiteDatabase database, int oldVersion, int newVersion) {
		if(oldVersion <= 24) {
			database.execSQL(ADD_TRIP_TYPE_COLUMN);
			database.execSQL(ADD_HOUR_COLUMN);
		}
		if (oldVersion < 27) {
			for(String command : ADD_VIA_COLUMNS) {
				database.execSQL(command);
			}
		}
		if (oldVersion < 28) {
			for(String command : ADD_SPEED_COLUMNS) {
				database.execSQL(command);
			}
		}
		if (oldVersion < 32) {
			database.execSQL(ADD_DATE_COLUMN);
		}
		if (oldVersion <= 34 ) {
			// Recreate the table keeping only the selected columns
			database.execSQL(COPY_TO_BACKUP_TABLE);
			database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			// Recreating the table restores the name, keys and columns the rest of the table code uses.
			database.execSQL(CREATE_TRIP_TABLE);
			// SELECT * yields the 30 backup columns and the three NULLs fill COL_AVOID_TOLLS,
			// COL_CRITERION and COL_USE_SCHOOL, giving the 33 the new table expects; rows match by
			// position, not by name.
			database.execSQL("INSERT INTO " + TABLE_NAME + " SELECT *, NULL, NULL, NULL FROM " + BACKUP_TABLE_NAME);
			database.execSQL("DROP TABLE " + BACKUP_TABLE_NAME);
		}
		// The rebuild above already creates COL_USE_SCHOOL, so this runs only for tables it skipped.
		if(oldVersion > 34 && oldVersion <= 36) {
			database.execSQL(ADD_USE_SCHOOL_COLUMN);
		}
	}

}
