package app.searchplace

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.codec.PositionConverter
import app.places.lines.PlaceWithLines
import com.calberio.repository.searchplace.data.model.LineEntity
import com.calberio.repository.searchplace.data.model.PlaceEntity
import com.calberio.repository.searchplace.data.model.PlaceWithLineEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import maps.LatLng

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
internal class PlaceDaoImpl(
  __db: RoomDatabase,
) : PlaceDao {
  private val __db: RoomDatabase

  private val __converters: PositionConverter = PositionConverter()

  private val __insertionAdapterOfPlaceEntity: EntityInsertAdapter<PlaceEntity>

  private val __insertionAdapterOfSearchLine: EntityInsertAdapter<LineEntity>

  private val __insertionAdapterOfPlaceWithLineEntity: EntityInsertAdapter<PlaceWithLineEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfPlaceEntity = object : EntityInsertAdapter<PlaceEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Place` (`id`,`gisTypeId`,`name`,`city`,`postalCode`,`latLng`,`type`,`placeType`,`brandId`,`insertedDate`,`modes`,`subCategoryId`,`inseeCode`,`linkedPoiId`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PlaceEntity) {
        statement.bindText(1, entity.id)
        val _tmpGisTypeId: String? = entity.gisTypeId
        if (_tmpGisTypeId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpGisTypeId)
        }
        statement.bindText(3, entity.name)
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCity)
        }
        val _tmpPostalCode: String? = entity.postalCode
        if (_tmpPostalCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPostalCode)
        }
        val _tmp: String? = __converters.formatPosition(entity.latLng)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.placeType)
        val _tmpBrandId: String? = entity.brandId
        if (_tmpBrandId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpBrandId)
        }
        val _tmpInsertedDate: Long? = entity.insertedDate
        if (_tmpInsertedDate == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpInsertedDate)
        }
        statement.bindText(11, entity.modes)
        val _tmpSubCategoryId: String? = entity.subCategoryId
        if (_tmpSubCategoryId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpSubCategoryId)
        }
        val _tmpInseeCode: String? = entity.inseeCode
        if (_tmpInseeCode == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpInseeCode)
        }
        val _tmpLinkedPoiId: String? = entity.linkedPoiId
        if (_tmpLinkedPoiId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpLinkedPoiId)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpDescription)
        }
      }
    }
    this.__insertionAdapterOfSearchLine = SearchLineInsertionAdapter()
    this.__insertionAdapterOfPlaceWithLineEntity = PlaceWithLineInsertionAdapter()
  }

  public override fun insertLines(place: List<LineEntity>): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertionAdapterOfSearchLine.insert(_connection, place)
    }
  }

  public override fun insertPlacesWithLines(place: List<PlaceWithLineEntity>): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertionAdapterOfPlaceWithLineEntity.insert(_connection, place)
    }
  }

  public override fun insertPlace(place: PlaceEntity): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertionAdapterOfPlaceEntity.insert(_connection, place)
    }
  }

  public override fun insertPlaceWithLines(placeWithLines: PlaceWithLines) {
    performBlocking(__db, false, true) { _ ->
      super.insertPlaceWithLines(placeWithLines)
    }
  }

  public override fun getAll(): List<PlaceWithLines> {
    val _sql: String = "SELECT * FROM Place order by insertedDate desc"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGisTypeId: Int = getColumnIndexOrThrow(_stmt, "gisTypeId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPostalCode: Int = getColumnIndexOrThrow(_stmt, "postalCode")
        val _columnIndexOfLatLng: Int = getColumnIndexOrThrow(_stmt, "latLng")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfPlaceType: Int = getColumnIndexOrThrow(_stmt, "placeType")
        val _columnIndexOfBrandId: Int = getColumnIndexOrThrow(_stmt, "brandId")
        val _columnIndexOfInsertedDate: Int = getColumnIndexOrThrow(_stmt, "insertedDate")
        val _columnIndexOfModes: Int = getColumnIndexOrThrow(_stmt, "modes")
        val _columnIndexOfSubCategoryId: Int = getColumnIndexOrThrow(_stmt, "subCategoryId")
        val _columnIndexOfInseeCode: Int = getColumnIndexOrThrow(_stmt, "inseeCode")
        val _columnIndexOfLinkedPoiId: Int = getColumnIndexOrThrow(_stmt, "linkedPoiId")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _collectionLines: ArrayMap<String, MutableList<LineEntity>> =
            ArrayMap<String, MutableList<LineEntity>>()
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLines.containsKey(_key)) {
            _collectionLines.put(_key, ArrayList<LineEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipLineEntityAsappUtilsearchLine(_connection, _collectionLines)
        val _result: MutableList<PlaceWithLines> = ArrayList<PlaceWithLines>()
        while (_stmt.step()) {
          val _item: PlaceEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGisTypeId: String?
          if (_stmt.isNull(_columnIndexOfGisTypeId)) {
            _tmpGisTypeId = null
          } else {
            _tmpGisTypeId = _stmt.getText(_columnIndexOfGisTypeId)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpPostalCode: String?
          if (_stmt.isNull(_columnIndexOfPostalCode)) {
            _tmpPostalCode = null
          } else {
            _tmpPostalCode = _stmt.getText(_columnIndexOfPostalCode)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLatLng)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLatLng)
          }
          val _tmpLatLng: LatLng? = __converters.parsePosition(_tmp)
          if (_tmpLatLng == null) {
            error("Expected NON-NULL 'com.calberio.maps.model.LatLng', but it was NULL.")
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpPlaceType: String
          _tmpPlaceType = _stmt.getText(_columnIndexOfPlaceType)
          val _tmpBrandId: String?
          if (_stmt.isNull(_columnIndexOfBrandId)) {
            _tmpBrandId = null
          } else {
            _tmpBrandId = _stmt.getText(_columnIndexOfBrandId)
          }
          val _tmpInsertedDate: Long?
          if (_stmt.isNull(_columnIndexOfInsertedDate)) {
            _tmpInsertedDate = null
          } else {
            _tmpInsertedDate = _stmt.getLong(_columnIndexOfInsertedDate)
          }
          val _tmpModes: String
          _tmpModes = _stmt.getText(_columnIndexOfModes)
          val _tmpSubCategoryId: String?
          if (_stmt.isNull(_columnIndexOfSubCategoryId)) {
            _tmpSubCategoryId = null
          } else {
            _tmpSubCategoryId = _stmt.getText(_columnIndexOfSubCategoryId)
          }
          val _tmpInseeCode: String?
          if (_stmt.isNull(_columnIndexOfInseeCode)) {
            _tmpInseeCode = null
          } else {
            _tmpInseeCode = _stmt.getText(_columnIndexOfInseeCode)
          }
          val _tmpLinkedPoiId: String?
          if (_stmt.isNull(_columnIndexOfLinkedPoiId)) {
            _tmpLinkedPoiId = null
          } else {
            _tmpLinkedPoiId = _stmt.getText(_columnIndexOfLinkedPoiId)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          _item =
              PlaceEntity(_tmpId,_tmpGisTypeId,_tmpName,_tmpCity,_tmpPostalCode,_tmpLatLng,_tmpType,_tmpPlaceType,_tmpBrandId,_tmpInsertedDate,_tmpModes,_tmpSubCategoryId,_tmpInseeCode,_tmpLinkedPoiId,_tmpDescription)
          val _tmpLinesCollection: MutableList<LineEntity> =
              _collectionLines.getValue(_stmt.getText(_columnIndexOfId))
          _result.add(PlaceWithLines(_item,_tmpLinesCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAll(): Flow<List<PlaceWithLines>> {
    val _sql: String = "SELECT * FROM Place order by insertedDate desc"
    return createFlow(__db, true, arrayOf(
        "PlaceWithLines",
        "SearchLine",
        "Place"
    )) { connection ->
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGisTypeId: Int = getColumnIndexOrThrow(_stmt, "gisTypeId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPostalCode: Int = getColumnIndexOrThrow(_stmt, "postalCode")
        val _columnIndexOfLatLng: Int = getColumnIndexOrThrow(_stmt, "latLng")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfPlaceType: Int = getColumnIndexOrThrow(_stmt, "placeType")
        val _columnIndexOfBrandId: Int = getColumnIndexOrThrow(_stmt, "brandId")
        val _columnIndexOfInsertedDate: Int = getColumnIndexOrThrow(_stmt, "insertedDate")
        val _columnIndexOfModes: Int = getColumnIndexOrThrow(_stmt, "modes")
        val _columnIndexOfSubCategoryId: Int = getColumnIndexOrThrow(_stmt, "subCategoryId")
        val _columnIndexOfInseeCode: Int = getColumnIndexOrThrow(_stmt, "inseeCode")
        val _columnIndexOfLinkedPoiId: Int = getColumnIndexOrThrow(_stmt, "linkedPoiId")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _collectionLines: ArrayMap<String, MutableList<LineEntity>> =
            ArrayMap<String, MutableList<LineEntity>>()
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLines.containsKey(_key)) {
            _collectionLines.put(_key, ArrayList<LineEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipLineEntityAsappUtilsearchLine(connection, _collectionLines)
        val _result: MutableList<PlaceWithLines> = ArrayList<PlaceWithLines>()
        while (_stmt.step()) {
          val _item: PlaceEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGisTypeId: String?
          if (_stmt.isNull(_columnIndexOfGisTypeId)) {
            _tmpGisTypeId = null
          } else {
            _tmpGisTypeId = _stmt.getText(_columnIndexOfGisTypeId)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpPostalCode: String?
          if (_stmt.isNull(_columnIndexOfPostalCode)) {
            _tmpPostalCode = null
          } else {
            _tmpPostalCode = _stmt.getText(_columnIndexOfPostalCode)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLatLng)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLatLng)
          }
          val _tmpLatLng: LatLng? = __converters.parsePosition(_tmp)
          if (_tmpLatLng == null) {
            error("Expected NON-NULL 'com.calberio.maps.model.LatLng', but it was NULL.")
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpPlaceType: String
          _tmpPlaceType = _stmt.getText(_columnIndexOfPlaceType)
          val _tmpBrandId: String?
          if (_stmt.isNull(_columnIndexOfBrandId)) {
            _tmpBrandId = null
          } else {
            _tmpBrandId = _stmt.getText(_columnIndexOfBrandId)
          }
          val _tmpInsertedDate: Long?
          if (_stmt.isNull(_columnIndexOfInsertedDate)) {
            _tmpInsertedDate = null
          } else {
            _tmpInsertedDate = _stmt.getLong(_columnIndexOfInsertedDate)
          }
          val _tmpModes: String
          _tmpModes = _stmt.getText(_columnIndexOfModes)
          val _tmpSubCategoryId: String?
          if (_stmt.isNull(_columnIndexOfSubCategoryId)) {
            _tmpSubCategoryId = null
          } else {
            _tmpSubCategoryId = _stmt.getText(_columnIndexOfSubCategoryId)
          }
          val _tmpInseeCode: String?
          if (_stmt.isNull(_columnIndexOfInseeCode)) {
            _tmpInseeCode = null
          } else {
            _tmpInseeCode = _stmt.getText(_columnIndexOfInseeCode)
          }
          val _tmpLinkedPoiId: String?
          if (_stmt.isNull(_columnIndexOfLinkedPoiId)) {
            _tmpLinkedPoiId = null
          } else {
            _tmpLinkedPoiId = _stmt.getText(_columnIndexOfLinkedPoiId)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          _item =
              PlaceEntity(_tmpId,_tmpGisTypeId,_tmpName,_tmpCity,_tmpPostalCode,_tmpLatLng,_tmpType,_tmpPlaceType,_tmpBrandId,_tmpInsertedDate,_tmpModes,_tmpSubCategoryId,_tmpInseeCode,_tmpLinkedPoiId,_tmpDescription)
          val _tmpLinesCollection: MutableList<LineEntity> =
              _collectionLines.getValue(_stmt.getText(_columnIndexOfId))
          _result.add(PlaceWithLines(_item,_tmpLinesCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM Place"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteOlderThan(timestamp: Long) {
    val _sql: String = "DELETE FROM Place WHERE insertedDate < ? OR insertedDate IS NULL"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, timestamp)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteById(id: String): Int {
    val _sql: String = "DELETE FROM Place WHERE id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __fetchRelationshipLineEntityAsappUtilsearchLine(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<LineEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipLineEntityAsappUtilsearchLine(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `SearchLine`.`lineId` AS `lineId`,`SearchLine`.`operatorId` AS `operatorId`,`SearchLine`.`name` AS `name`,`SearchLine`.`mode` AS `mode`,`SearchLine`.`color` AS `color`,`SearchLine`.`textColor` AS `textColor`,`SearchLine`.`imageName` AS `imageName`,`SearchLine`.`imageTimestamp` AS `imageTimestamp`,_junction.`id` FROM `PlaceWithLines` AS _junction INNER JOIN `SearchLine` ON (_junction.`lineId` = `SearchLine`.`lineId`) WHERE _junction.`id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size) {
      val _item: String = _map.keyAt(i)
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // _junction.id
      val _itemKeyIndex: Int = 8
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<LineEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: LineEntity
          val _tmpLineId: String
          _tmpLineId = _stmt.getText(0)
          val _tmpOperatorId: String
          _tmpOperatorId = _stmt.getText(1)
          val _tmpName: String
          _tmpName = _stmt.getText(2)
          val _tmpMode: String
          _tmpMode = _stmt.getText(3)
          val _tmpColor: String
          _tmpColor = _stmt.getText(4)
          val _tmpTextColor: String?
          if (_stmt.isNull(5)) {
            _tmpTextColor = null
          } else {
            _tmpTextColor = _stmt.getText(5)
          }
          val _tmpImageName: String?
          if (_stmt.isNull(6)) {
            _tmpImageName = null
          } else {
            _tmpImageName = _stmt.getText(6)
          }
          val _tmpImageTimestamp: String?
          if (_stmt.isNull(7)) {
            _tmpImageTimestamp = null
          } else {
            _tmpImageTimestamp = _stmt.getText(7)
          }
          _item_1 =
              LineEntity(_tmpLineId,_tmpOperatorId,_tmpName,_tmpMode,_tmpColor,_tmpTextColor,_tmpImageName,_tmpImageTimestamp)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private inner class SearchLineInsertionAdapter() : EntityInsertAdapter<LineEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `SearchLine` (`lineId`,`operatorId`,`name`,`mode`,`color`,`textColor`,`imageName`,`imageTimestamp`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LineEntity) {
      statement.bindText(1, entity.lineId)
      statement.bindText(2, entity.operatorId)
      statement.bindText(3, entity.name)
      statement.bindText(4, entity.mode)
      statement.bindText(5, entity.color)
      val _tmpTextColor: String? = entity.textColor
      if (_tmpTextColor == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpTextColor)
      }
      val _tmpImageName: String? = entity.imageName
      if (_tmpImageName == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpImageName)
      }
      val _tmpImageTimestamp: String? = entity.imageTimestamp
      if (_tmpImageTimestamp == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpImageTimestamp)
      }
    }
  }

  private inner class PlaceWithLineInsertionAdapter() :
      EntityInsertAdapter<PlaceWithLineEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `PlaceWithLines` (`id`,`lineId`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PlaceWithLineEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.lineId)
    }
  }

  public companion object {
    public fun requiredConverters(): List<KClass<*>> = emptyList()
  }
}
