/*
 * Keeps a history of lines in a local SQLite database with three tables: one buslinehistory row
 * per line, plus schedule_files and line_maps rows that share its LINE_ID. toContentValues turns a
 * Line into a row. insertBusLine writes the schedule and map rows first and the line row last.
 * getAllLines reads line rows newest first by _ID, rebuilds each one with readLine, then attaches
 * the schedule and map links found by LINE_ID. deleteBusLine removes the rows for one LINE_ID from
 * all three tables.
 */
package app.busline.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.line2.Line;
import app.line2.MobilityFacilities;
import app.line2.NamedLink;
import app.line3.TransportMode;
import logging.Logger2;
import app.transit3.LineTypeKt;

public class BusLineHistoryDatabase extends SQLiteOpenHelper {
    private static final String BUSLINE_HISTORY_TABLE_NAME = "buslinehistory";
    private static final String HAS_VEHICLE_COLUMN_NAME = "HAS_VEHICLE_MONITORING";
    private static final String LINE_COLOR_COLUMN_NAME = "LINE_COLOR";
    private static final String LINE_FAVORITE_TYPE_COLUMN_NAME = "LINE_FAV_TYPE";
    private static final String LINE_LONG_NAME_COLUMN_NAME = "LINE_NAME";
    private static final String LINE_MAP_TABLE_NAME = "line_maps";
    private static final String LINE_MAP_URL_COLUMN_NAME = "map_url";
    /**
     * Each mobility column name is used three ways: as the ContentValues key on insert, as the key
     * hasAllColumns checks, and as the name readLine looks up in the cursor.
     */
    private static final String LINE_MOBILITY_AUDIO = "LINE_MOBILITY_AUDIO";
    private static final String LINE_MOBILITY_BIKE = "LINE_MOBILITY_BIKE";
    private static final String LINE_MOBILITY_VIDEO = "LINE_MOBILITY_VIDEO";
    private static final String LINE_MOBILITY_WHEELCHAIR = "LINE_MOBILITY_WHEELCHAIR";
    private static final String LINE_SCHEDULE_SEARCH_MODE_COLUMN_NAME = "LINE_SCHEDULE_SEARCH_MODE";
    private static final String LINE_SCHEDULE_URL_COLUMN_NAME = "file_url";
    private static final String LINE_SHORT_NAME_COLUMN_NAME = "LINE_SNAME";
    private static final String LINE_SUBNETWORK_NAME_COLUMN_NAME = "LINE_SUBNETWORK_NAME";
    private static final String LINE_TEXT_COLOR_COLUMN_NAME = "LINE_TEXT_COLOR";
    private static final String MAP_NAME_COLUMN_NAME = "map_name";
    private static final String SCHEDULE_NAME_COLUMN_NAME = "file_name";
    /**
     * getAllLines sorts descending on this autoincrement key, so the row inserted most recently
     * comes first.
     */
    private static final String TABLE_ID_COLUMN_NAME = "_ID";
    public Context context;

    public BusLineHistoryDatabase(Context context) {
        // Raising this schema version makes SQLiteOpenHelper call onUpgrade on the next open. The
        // null factory means the default cursor is used.
        super(context, "BusLineHistory.db", null, 17);
        this.context = context;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        // HAS_VEHICLE_MONITORING and the four mobility columns are NOT NULL. toContentValues
        // always fills them, with 0 or NO_INFO when the Line has no value, so an insert satisfies
        // these constraints.
        database.execSQL("create table buslinehistory(_ID integer primary key autoincrement, LINE_ID text not null,LINE_NAME text,LINE_SNAME text,LINE_COLOR text,LINE_TEXT_COLOR text,LINE_SUBNETWORK_NAME text,LINE_SCHEDULE_SEARCH_MODE text,LINE_FAV_TYPE text,HAS_VEHICLE_MONITORING integer NOT NULL,LINE_MOBILITY_WHEELCHAIR text NOT NULL,LINE_MOBILITY_AUDIO text NOT NULL,LINE_MOBILITY_VIDEO text NOT NULL,LINE_MOBILITY_BIKE text NOT NULL,FOREIGN KEY (LINE_ID) REFERENCES schedule_files(LINE_ID),FOREIGN KEY (LINE_ID) REFERENCES line_maps(LINE_ID));");
        // The schema puts no uniqueness constraint on LINE_ID, so one line can own any number of
        // schedule rows.
        database.execSQL("CREATE TABLE schedule_files(_ID INTEGER PRIMARY KEY AUTOINCREMENT,LINE_ID TEXT NOT NULL,file_name TEXT,file_url TEXT)");
        database.execSQL("CREATE TABLE line_maps(_ID INTEGER PRIMARY KEY AUTOINCREMENT,LINE_ID TEXT NOT NULL,map_name TEXT,map_url TEXT)");
    }

    // Any version change drops the history and recreates the tables.
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // IF EXISTS stops the upgrade from failing when a table is absent.
        database.execSQL("DROP TABLE IF EXISTS buslinehistory");
        database.execSQL("DROP TABLE IF EXISTS line_maps");
        database.execSQL("DROP TABLE IF EXISTS schedule_files");
        onCreate(database);
    }

    /**
     * Returns true only when the buslinehistory row is inserted. It returns false when no database
     * is available, when a checked column is missing, or when the insert reports an error.
     */
    public boolean insertBusLine(Line line) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        if (writableDatabase == null) {
            return false;
        }
        ContentValues contentValues = toContentValues(line);
        // This check runs before any child rows are written. A line whose favorite type could not
        // be derived in toContentValues therefore leaves nothing in any table.
        if (!hasAllColumns(contentValues)) {
            return false;
        }
        // Each schedule link becomes its own schedule_files row keyed by the line's id. A null or
        // empty list writes no rows.
        if (line.getScheduleFiles() != null && !line.getScheduleFiles().isEmpty()) {
            for (NamedLink schedule : line.getScheduleFiles()) {
                ContentValues scheduleValues = new ContentValues();
                scheduleValues.put("LINE_ID", line.getId());
                scheduleValues.put(SCHEDULE_NAME_COLUMN_NAME, schedule.getName());
                scheduleValues.put(LINE_SCHEDULE_URL_COLUMN_NAME, schedule.getUrl());
                writableDatabase.insert("schedule_files", null, scheduleValues);
            }
        }
        // Map links follow the same pattern into line_maps. Three map links give three rows with
        // the same LINE_ID.
        if (line.getMapFiles() != null && !line.getMapFiles().isEmpty()) {
            for (NamedLink map : line.getMapFiles()) {
                ContentValues mapValues = new ContentValues();
                mapValues.put("LINE_ID", line.getId());
                mapValues.put(MAP_NAME_COLUMN_NAME, map.getName());
                mapValues.put(LINE_MAP_URL_COLUMN_NAME, map.getUrl());
                writableDatabase.insert(LINE_MAP_TABLE_NAME, null, mapValues);
            }
        }
        if (hasAllColumns(contentValues)) {
            // SQLiteDatabase.insert returns -1 on failure. That case is logged and reported to the
            // caller as false.
            if (writableDatabase.insert(BUSLINE_HISTORY_TABLE_NAME, null, contentValues) == -1) {
                Logger2.logException(new Exception("Insert Error"));
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The result says whether at least one history row carries the line's id. Only the existence
     * of a first cursor row is checked, not how many rows there are.
     */
    public boolean hasBusLine(Line line) {
        new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase == null) {
            return true;
        }
        // Concatenating onto an empty string turns a null id into the text "null" instead of
        // passing a null bind argument.
        Cursor query = readableDatabase.query(BUSLINE_HISTORY_TABLE_NAME, getLineColumns(), "LINE_ID =?", new String[]{"" + line.getId()}, "", null, null);
        if (query != null) {
            boolean moveToNext = query.moveToNext();
            query.close();
            return moveToNext;
        }
        return false;
    }

    /**
     * This projection is shared by hasBusLine and getAllLines. readLine finds every column by
     * name, so the order of names here does not affect it.
     */
    public final String[] getLineColumns() {
        return new String[]{"_ID", "LINE_ID", "LINE_NAME", "LINE_SNAME", "LINE_COLOR", "LINE_TEXT_COLOR", "LINE_SUBNETWORK_NAME", "LINE_SCHEDULE_SEARCH_MODE", LINE_FAVORITE_TYPE_COLUMN_NAME, HAS_VEHICLE_COLUMN_NAME, "LINE_MOBILITY_WHEELCHAIR", "LINE_MOBILITY_AUDIO", "LINE_MOBILITY_VIDEO", "LINE_MOBILITY_BIKE"};
    }

    /**
     * Builds one NamedLink per line_maps row whose LINE_ID equals lineId. It returns an empty list
     * when there are no rows or the cursor is null. The caller supplies db and keeps it open.
     */
    public final List<NamedLink> getLineMaps(SQLiteDatabase db, String lineId) {
        List<NamedLink> arrayList = new ArrayList();
        Cursor query = db.query(LINE_MAP_TABLE_NAME, new String[]{MAP_NAME_COLUMN_NAME, LINE_MAP_URL_COLUMN_NAME}, "LINE_ID = ?", new String[]{lineId}, null, null, null);
        if (query != null) {
            while (query.moveToNext()) {
                String name = query.getString(query.getColumnIndex(MAP_NAME_COLUMN_NAME));
                String url = query.getString(query.getColumnIndex(LINE_MAP_URL_COLUMN_NAME));
                NamedLink mapInfoImpl = new NamedLink(name, url);
                arrayList.add(mapInfoImpl);
            }
            query.close();
        }
        return arrayList;
    }

    /**
     * Returns an empty list when no database is available. Rows that readLine cannot read are
     * skipped, so one bad row does not stop the rest from loading.
     */
    public List<Line> getAllLines() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        List<Line> arrayList = new ArrayList();
        if (readableDatabase != null) {
            // Example: lines A and B are saved in that order, so B has the larger _ID and is
            // listed first. Saving A again through the manager deletes and reinserts it, which
            // gives A a new, larger _ID and moves it ahead of B.
            Cursor query = readableDatabase.query(BUSLINE_HISTORY_TABLE_NAME, getLineColumns(), null, null, "", null, TABLE_ID_COLUMN_NAME + " DESC");
            if (query != null) {
                while (query.moveToNext()) {
                    Line readLine = readLine(query);
                    if (readLine != null) {
                        // Schedule and map links come from two more queries per line on the same
                        // open database, matched by the restored line id.
                        readLine.setScheduleFiles(getScheduleFiles(readableDatabase, readLine.getId()));
                        readLine.setMapFiles(getLineMaps(readableDatabase, readLine.getId()));
                        arrayList.add(readLine);
                    }
                }
                query.close();
            }
        }
        return arrayList;
    }

    // Returns null when the row cannot be read.
    public final Line readLine(Cursor cursor) {
        // Any exception thrown while reading columns or building the Line is caught here. That row
        // becomes null, and getAllLines drops it.
        try {
            String lineId = cursor.getString(cursor.getColumnIndex("LINE_ID"));
            String longName = cursor.getString(cursor.getColumnIndex("LINE_NAME"));
            String shortName = cursor.getString(cursor.getColumnIndex(LINE_SHORT_NAME_COLUMN_NAME));
            String color = cursor.getString(cursor.getColumnIndex(LINE_COLOR_COLUMN_NAME));
            String textColor = cursor.getString(cursor.getColumnIndex(LINE_TEXT_COLOR_COLUMN_NAME));
            String subnetworkName = cursor.getString(cursor.getColumnIndex(LINE_SUBNETWORK_NAME_COLUMN_NAME));
            String scheduleSearchMode = cursor.getString(cursor.getColumnIndex(LINE_SCHEDULE_SEARCH_MODE_COLUMN_NAME));
            String favoriteType = cursor.getString(cursor.getColumnIndex(LINE_FAVORITE_TYPE_COLUMN_NAME));
            // True is stored as integer 1. Any other stored value, including 0, reads back as
            // false.
            boolean isHasDalteZa = cursor.getInt(cursor.getColumnIndex(HAS_VEHICLE_COLUMN_NAME)) == 1;
            String wheelchair = cursor.getString(cursor.getColumnIndex(LINE_MOBILITY_WHEELCHAIR));
            String audio = cursor.getString(cursor.getColumnIndex(LINE_MOBILITY_AUDIO));
            String video = cursor.getString(cursor.getColumnIndex(LINE_MOBILITY_VIDEO));
            String bike = cursor.getString(cursor.getColumnIndex(LINE_MOBILITY_BIKE));
            Line line = new Line();
            line.setLineId(lineId);
            line.setLongName(longName);
            line.setShortName(shortName);
            line.setColor(color);
            line.setTextColor(textColor);
            line.setSubnetworkName(subnetworkName);
            // Mode is not a stored column, so every restored line gets the bus mode.
            line.setMode(TransportMode.BUS.getValue());
            line.setScheduleSearchMode(scheduleSearchMode);
            // The table has a single favorite type column, so the restored list holds exactly that
            // one stored value.
            line.setFavoriteModes(Collections.singletonList(favoriteType));
            line.setHasDalteZa(isHasDalteZa);
            // Facilities stored as NO_INFO by toContentValues come back here as the text NO_INFO,
            // not as null.
            line.setMobilityFacilities(new MobilityFacilities(wheelchair, audio, video, bike));
            return line;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Works the same way as getLineMaps but reads schedule_files: one NamedLink per row matching
     * lineId, and an empty list when there are none.
     */
    public final List<NamedLink> getScheduleFiles(SQLiteDatabase db, String lineId) {
        List<NamedLink> arrayList = new ArrayList();
        Cursor query = db.query("schedule_files", new String[]{SCHEDULE_NAME_COLUMN_NAME, LINE_SCHEDULE_URL_COLUMN_NAME}, "LINE_ID = ?", new String[]{lineId}, null, null, null);
        if (query != null) {
            while (query.moveToNext()) {
                String name = query.getString(query.getColumnIndex(SCHEDULE_NAME_COLUMN_NAME));
                String url = query.getString(query.getColumnIndex(LINE_SCHEDULE_URL_COLUMN_NAME));
                NamedLink scheduleInfoImpl = new NamedLink(name, url);
                arrayList.add(scheduleInfoImpl);
            }
            query.close();
        }
        return arrayList;
    }

    /**
     * Checks only keys, not values, so a key put with a null value still passes. insertBusLine
     * calls this to reject rows built without the favorite type.
     */
    public final boolean hasAllColumns(ContentValues contentValues) {
        return contentValues.containsKey("LINE_ID") && contentValues.containsKey(LINE_LONG_NAME_COLUMN_NAME) && contentValues.containsKey(LINE_SHORT_NAME_COLUMN_NAME) && contentValues.containsKey(LINE_COLOR_COLUMN_NAME) && contentValues.containsKey(LINE_TEXT_COLOR_COLUMN_NAME) && contentValues.containsKey(LINE_SUBNETWORK_NAME_COLUMN_NAME) && contentValues.containsKey(LINE_SCHEDULE_SEARCH_MODE_COLUMN_NAME) && contentValues.containsKey(LINE_FAVORITE_TYPE_COLUMN_NAME) && contentValues.containsKey(LINE_MOBILITY_WHEELCHAIR) && contentValues.containsKey(LINE_MOBILITY_AUDIO) && contentValues.containsKey(LINE_MOBILITY_VIDEO) && contentValues.containsKey(LINE_MOBILITY_BIKE);
    }

    /**
     * Returns the number of buslinehistory rows removed, or -1 when no database is available. The
     * schedule and map deletes are not counted. For example, one history row with three schedule
     * files returns 1.
     */
    public int deleteBusLine(Line line) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        if (writableDatabase == null) {
            return -1;
        }
        // String.valueOf turns a null id into "null", the same key form hasBusLine uses.
        int delete = writableDatabase.delete(BUSLINE_HISTORY_TABLE_NAME, "LINE_ID = ?", new String[]{String.valueOf(line.getId())});
        writableDatabase.delete("schedule_files", "LINE_ID = ?", new String[]{String.valueOf(line.getId())});
        writableDatabase.delete(LINE_MAP_TABLE_NAME, "LINE_ID = ?", new String[]{String.valueOf(line.getId())});
        return delete;
    }

    /**
     * The subnetwork column is written from getSubnetworkDisplayName, while readLine restores it
     * through setSubnetworkName.
     */
    public final ContentValues toContentValues(Line line) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("LINE_ID", line.getId());
        contentValues.put(LINE_LONG_NAME_COLUMN_NAME, line.getLongName());
        contentValues.put(LINE_SHORT_NAME_COLUMN_NAME, line.getShortName());
        contentValues.put(LINE_COLOR_COLUMN_NAME, line.getColor());
        contentValues.put(LINE_TEXT_COLOR_COLUMN_NAME, line.getTextColor());
        contentValues.put(LINE_SUBNETWORK_NAME_COLUMN_NAME, line.getSubnetworkDisplayName());
        contentValues.put(LINE_SCHEDULE_SEARCH_MODE_COLUMN_NAME, line.getScheduleSearchMode());
        // The favorite type key is added only when lineTypeFromNames returns a value. Without that
        // key, hasAllColumns fails and insertBusLine stores nothing for the line.
        if (LineTypeKt.lineTypeFromNames(line) != null) {
            contentValues.put(LINE_FAVORITE_TYPE_COLUMN_NAME, LineTypeKt.lineTypeFromNames(line).name());
        }
        // Boolean.TRUE.equals maps true to 1 and maps both false and null to 0, so the NOT NULL
        // column is always filled.
        contentValues.put(HAS_VEHICLE_COLUMN_NAME, Integer.valueOf(Boolean.TRUE.equals(line.hasDalteZa()) ? 1 : 0));
        MobilityFacilities mobilityFacilities = line.getMobilityFacilities();
        // A missing facilities object, or any single null facility, is stored as NO_INFO to
        // satisfy the NOT NULL columns.
        contentValues.put("LINE_MOBILITY_WHEELCHAIR", (mobilityFacilities == null || mobilityFacilities.getWheelchair() == null) ? "NO_INFO" : mobilityFacilities.getWheelchair());
        contentValues.put("LINE_MOBILITY_AUDIO", (mobilityFacilities == null || mobilityFacilities.getAudio() == null) ? "NO_INFO" : mobilityFacilities.getAudio());
        contentValues.put("LINE_MOBILITY_VIDEO", (mobilityFacilities == null || mobilityFacilities.getVideo() == null) ? "NO_INFO" : mobilityFacilities.getVideo());
        contentValues.put("LINE_MOBILITY_BIKE", (mobilityFacilities == null || mobilityFacilities.getBike() == null) ? "NO_INFO" : mobilityFacilities.getBike());
        return contentValues;
    }
}
