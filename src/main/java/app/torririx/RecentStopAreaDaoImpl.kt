/*
 * Stores recently viewed stop areas and their lines in a Room database, and reads them back as a
 * list that updates itself. observeStopAreas builds a Flow that reruns its query whenever any of
 * the three tables changes. The query reads stop area rows newest first and collects their ids
 * into a map. One join through the stop_area_with_lines link table then fills each id's line list,
 * and the rows are read a second time to build the results. Writes go through INSERT OR REPLACE
 * adapters or single DELETE statements, and the string list converter field is shared by line
 * writing and line reading.
 */
package app.torririx

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.codec.StringListConverter
import com.calberio.repository.schedules.data.local.entity.LineEntity
import com.calberio.repository.schedules.data.local.entity.StopAreaEntity
import com.calberio.repository.schedules.data.local.entity.StopAreaWithLineEntity
import json.LatLngConverter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import maps.LatLng2
import schedules.mapping.StopAreaWithLines

class RecentStopAreaDaoImpl(private val database: RoomDatabase) : StopAreaRepository() {

   private val stringListConverter = StringListConverter()

   override fun observeStopAreas(limit: Int): Flow<List<StopAreaWithLines>> {
      val sql = "SELECT * FROM stop_areas order by add_date DESC limit ?"
      // The true flag runs each read in a transaction, so both passes over the stop area rows and
      // the line query see the same data. A write to any of the three named tables makes the Flow
      // run the query again and emit a fresh list.
      return createFlow(
         database,
         true,
         arrayOf(
            "stop_area_with_lines",
            "stop_area_line",
            "stop_areas",
         ),
      ) { connection ->
         queryRecentStopAreas(sql, limit, connection)
      }
   }

   override suspend fun clearAll() {
      // The arguments open a writable connection inside a transaction. Only the stop_areas rows
      // are removed here; line and link rows stay as they are.
      performSuspending(database, false, true) {
         executeStatement("DELETE FROM stop_areas", it)
      }
   }

   override suspend fun deleteStopArea(id: String) {
      performSuspending(database, false, true) {
         val sql = "DELETE FROM stop_areas WHERE id = ?"
         executeStatementWithArg(sql, id, it)
      }
   }

   override suspend fun saveStopAreaWithLines(stopAreaWithLines: StopAreaWithLines) {
      // Every write made by the superclass save runs in this one transaction, so those writes
      // commit or roll back together.
      performInTransactionSuspending(database) {
         super.saveStopAreaWithLines(stopAreaWithLines)
      }
   }

   /**
    * Prepares and steps the statement once, and closes it even when step throws.
    */
   private fun executeStatement(sql: String, connection: SQLiteConnection) {
      val statement = connection.prepare(sql)
      try {
         statement.step()
      } finally {
         statement.close()
      }
   }

   private fun executeStatementWithArg(
      sql: String,
      arg: String,
      connection: SQLiteConnection,
   ) {
      val statement = connection.prepare(sql)
      try {
         statement.bindText(1, arg)
         statement.step()
      } finally {
         statement.close()
      }
   }

   private fun queryRecentStopAreas(
      sql: String,
      size: Int,
      connection: SQLiteConnection,
   ): List<StopAreaWithLines> {
      val statement = connection.prepare(sql)
      // SQLite treats a negative LIMIT as no upper bound, so a negative size returns every row.
      val limit = size.toLong()
      try {
         statement.bindLong(1, limit)
         // Each column index is looked up once by name and reused for every row; a missing column
         // throws before any row is read.
         val id = getColumnIndexOrThrow(statement, "id")
         val name = getColumnIndexOrThrow(statement, "name")
         val addDate = getColumnIndexOrThrow(statement, "add_date")
         val modes = getColumnIndexOrThrow(statement, "modes")
         val latLng = getColumnIndexOrThrow(statement, "latLng")

         // Maps each stop area id to a list that starts empty; loadLinesByStopAreaId fills the
         // lists before the second pass reads them.
         val linesByStopAreaId = ArrayMap<String, MutableList<LineEntity>>()

         // The first pass only gathers ids, so the lines for every row can be fetched in one query
         // instead of one query per row.
         while (statement.step()) {
            val key = statement.getText(id)
            if (!linesByStopAreaId.containsKey(key)) {
               linesByStopAreaId.put(key, ArrayList())
            }
         }

         // Reset rewinds the statement to its first row and keeps the bound limit, so the second
         // pass reads the same rows again.
         statement.reset()
         loadLinesByStopAreaId(connection, linesByStopAreaId)

         val results = ArrayList<StopAreaWithLines>()
         while (statement.step()) {
            val _tmpId: String = statement.getText(id)
            val _tmpName: String = statement.getText(name)
            val _tmpAddDate: Long? =
               if (statement.isNull(addDate)) null else statement.getLong(addDate)
            val _tmpModes: String = statement.getText(modes)
            // A NULL latLng column, or a converter result of null, throws here and ends the whole
            // read rather than skipping the row.
            val _tmpLatLng: LatLng2 =
               (if (statement.isNull(latLng)) null else statement.getText(latLng))?.let(LatLngConverter::fromString)
               ?: error("Expected NON-NULL 'maps.LatLng2', but it was NULL.")

            val _item_1 = StopAreaEntity(_tmpId, _tmpName, _tmpAddDate, _tmpModes, _tmpLatLng)
            // getValue cannot miss, because the first pass added a key for every id this pass
            // sees.
            val _tmpLinesCollection: MutableList<LineEntity> =
               linesByStopAreaId.getValue(statement.getText(id))
            results.add(StopAreaWithLines(_item_1, _tmpLinesCollection))
         }
         return results
      } finally {
         statement.close()
      }
   }

   /**
    * Because of OR REPLACE, saving an id that already exists replaces the old row. The position is
    * stored as the converter's string, and a null string becomes SQL NULL.
    */
   private val stopAreaInsertAdapter: EntityInsertAdapter<StopAreaEntity> =
      object : EntityInsertAdapter<StopAreaEntity>() {
         protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `stop_areas` (`id`,`name`,`add_date`,`modes`,`latLng`) VALUES (?,?,?,?,?)"

         protected override fun bind(statement: SQLiteStatement, entity: StopAreaEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.name)
            val _tmpAddDate: Long? = entity.addDate
            if (_tmpAddDate == null) {
               statement.bindNull(3)
            } else {
               statement.bindLong(3, _tmpAddDate)
            }
            statement.bindText(4, entity.modes)
            val _tmp: String? = LatLngConverter.toDbString(entity.latLng)
            if (_tmp == null) {
               statement.bindNull(5)
            } else {
               statement.bindText(5, _tmp)
            }
         }
      }

   /**
    * Each list field is joined into one text column with the shared converter. Each nullable text
    * field is written as NULL when absent.
    */
   private val lineInsertAdapter: EntityInsertAdapter<LineEntity> =
      object : EntityInsertAdapter<LineEntity>() {
         protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `stop_area_line` (`lineId`,`operatorId`,`name`,`mode`,`color`,`textColor`,`imageName`,`imageTimestamp`,`scheduleSearchModes`,`scheduleSearchMode`,`favoriteModes`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

         protected override fun bind(statement: SQLiteStatement, entity: LineEntity) {
            statement.bindText(1, entity.lineId)
            statement.bindText(2, entity.operatorId)
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.mode)
            statement.bindText(5, entity.color)
            if (entity.textColor == null) {
               statement.bindNull(6)
            } else {
               statement.bindText(6, entity.textColor)
            }
            if (entity.imageName == null) {
               statement.bindNull(7)
            } else {
               statement.bindText(7, entity.imageName)
            }
            if (entity.imageTimestamp == null) {
               statement.bindNull(8)
            } else {
               statement.bindText(8, entity.imageTimestamp)
            }
            statement.bindText(9, stringListConverter.joinStrings(entity.scheduleSearchModes))
            if (entity.scheduleSearchMode == null) {
               statement.bindNull(10)
            } else {
               statement.bindText(10, entity.scheduleSearchMode)
            }
            statement.bindText(11, stringListConverter.joinStrings(entity.favoriteModes))
         }
      }

   /**
    * Each link row pairs a stop area id with a lineId. The join in loadLinesByStopAreaId follows
    * these rows to find a stop area's lines.
    */
   private val stopAreaWithLineInsertAdapter: EntityInsertAdapter<StopAreaWithLineEntity> =
      object : EntityInsertAdapter<StopAreaWithLineEntity>() {
         protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `stop_area_with_lines` (`id`,`lineId`) VALUES (?,?)"

         protected override fun bind(
            statement: SQLiteStatement,
            entity: StopAreaWithLineEntity,
         ) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.lineId)
         }
      }

   /**
    * Each insert method opens its own write transaction, so calling them one after another is not
    * atomic unless the caller wraps them, as saveStopAreaWithLines does.
    */
   override suspend fun insertLines(place: List<LineEntity>) {
      performSuspending(database, false, true) {
         lineInsertAdapter.insert(it, place)
      }
   }

   override suspend fun insertStopArea(place: StopAreaEntity) {
      performSuspending(database, false, true) {
         stopAreaInsertAdapter.insert(it, place)
      }
   }

   override suspend fun insertStopAreaLinks(place: List<StopAreaWithLineEntity>) {
      performSuspending(database, false, true) {
         stopAreaWithLineInsertAdapter.insert(it, place)
      }
   }

   /**
    * Handles one chunk passed in by recursiveFetchArrayMap. Each chunk is small enough to take the
    * single-query path in loadLinesByStopAreaId.
    */
   private fun fetchLinesChunk(
      connection: SQLiteConnection,
      chunk: ArrayMap<String, MutableList<LineEntity>>,
   ) {
      loadLinesByStopAreaId(connection, chunk)
   }

   companion object {

      /**
       * The string list converter is a field of this class and positions go through the
       * LatLngConverter object, so none are listed here.
       */
      fun getRequiredConverters(): List<KClass<*>> = emptyList()

   }

   /**
    * Adds to each list in the map the lines linked to that stop area id, using one join query or,
    * for large maps, one query per chunk.
    */
   private fun loadLinesByStopAreaId(
      connection: SQLiteConnection,
      linesByStopAreaId: ArrayMap<String, MutableList<LineEntity>>,
   ) {
      val keySet: Set<String> = linesByStopAreaId.keys
      // With no ids, no query is built, because an empty IN list would be invalid SQL.
      if (keySet.isEmpty()) {
         return
      }
      // Too many keys for one query: fetch the relation in chunks
      if (linesByStopAreaId.size > 999) {
         // Splits the map into chunks of at most 999 ids, for example 2,500 ids into 999, 999 and
         // 502. With true, each chunk keeps the same list objects, so lines added per chunk land
         // in the caller's map.
         recursiveFetchArrayMap(
            linesByStopAreaId,
            true,
            fetchBlock = { chunk -> fetchLinesChunk(connection, chunk) }
         )
         return
      }
      val _stringBuilder: StringBuilder = StringBuilder()
      // The eleven line columns take indexes 0 to 10, and the junction id comes last at index 11.
      // The reading loop relies on this order.
      _stringBuilder.append("SELECT `stop_area_line`.`lineId` AS `lineId`,`stop_area_line`.`operatorId` AS `operatorId`,`stop_area_line`.`name` AS `name`,`stop_area_line`.`mode` AS `mode`,`stop_area_line`.`color` AS `color`,`stop_area_line`.`textColor` AS `textColor`,`stop_area_line`.`imageName` AS `imageName`,`stop_area_line`.`imageTimestamp` AS `imageTimestamp`,`stop_area_line`.`scheduleSearchModes` AS `scheduleSearchModes`,`stop_area_line`.`scheduleSearchMode` AS `scheduleSearchMode`,`stop_area_line`.`favoriteModes` AS `favoriteModes`,_junction.`id` FROM `stop_area_with_lines` AS _junction")
      _stringBuilder.append(" INNER JOIN `stop_area_line` ON (_junction.`lineId` = `stop_area_line`.`lineId`)")
      _stringBuilder.append(" WHERE _junction.`id` IN (")
      val _inputSize: Int = keySet.size
      // Writes one placeholder per key, for example "?,?,?" for three ids.
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      val _stmt: SQLiteStatement = connection.prepare(_sql)

      // SQLite parameters start at 1 and are bound in key set order to match the placeholders.
      var _argIndex: Int = 1
      for (_item: String in keySet) {
         _stmt.bindText(_argIndex, _item)
         _argIndex++
      }

      try {
         while (_stmt.step()) {
            // A line linked to several stop areas comes back once per stop area, and each copy
            // goes into that stop area's list.
            val _key: String = _stmt.getText(11)
            val _tmpRelation: MutableList<LineEntity>? = linesByStopAreaId[_key]
            // The null check skips any row whose junction id is not a key in the map.
            if (_tmpRelation != null) {
               val _item_1: LineEntity =
                  LineEntity(
                     lineId = _stmt.getText(0),
                     operatorId = _stmt.getText(1),
                     name = _stmt.getText(2),
                     mode = _stmt.getText(3),
                     color = _stmt.getText(4),
                     textColor = (if (_stmt.isNull(5)) null else _stmt.getText(5)),
                     imageName = (if (_stmt.isNull(6)) null else _stmt.getText(6)),
                     imageTimestamp = (if (_stmt.isNull(7)) null else _stmt.getText(7)),
                     scheduleSearchModes = stringListConverter.splitStrings(_stmt.getText(8)),
                     scheduleSearchMode = (if (_stmt.isNull(9)) null else _stmt.getText(9)),
                     favoriteModes = stringListConverter.splitStrings(_stmt.getText(10)),
                  )
               // Lines are added in the order the join returns them; the query has no ORDER BY.
               _tmpRelation.add(_item_1)
            }
         }
      } finally {
         _stmt.close()
      }
   }
}
