/*
 * Writes path rows into the `path` table through one Room insert adapter whose SQL names 80
 * columns. Columns 1 to 9 hold the path itself and 10 to 59 hold its optional extraData, flattened
 * together with its nested station, brand, checkin, subnetwork and disruption groups. Columns 60
 * to 77 hold the start and end points, and 78 to 80 hold the display flags. bind turns Booleans
 * into 1 or 0, dates into text through the entity converter, the mode through the mode serializer
 * and the point type through stationTypeName. Any absent optional value or whole group is bound as
 * NULL, so every placeholder receives a value on each call.
 */
package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.json.EntityTypeConverter
import app.json.TransportModeSerializer
import app.model.PointType
import com.calberio.emy.core.database.iv.journey.model.PathEntity
import kotlin.reflect.KClass

class PathDao(
    val db: RoomDatabase
) : PathDaoContract {
  /**
   * Used here only on endDate and startDate. convert returns nullable text, and a null result is
   * bound as NULL.
   */
  private val stationTypeConverter: EntityTypeConverter = EntityTypeConverter()

  /**
   * Turns the path's mode into the text for column 6. The result goes to bindText without a null
   * check, so serialize returns a non-null String.
   */
  private val modeConverter: TransportModeSerializer = TransportModeSerializer()

  /**
   * An anonymous object rather than a private nested class, so bind can reach this DAO's private
   * converters and stationTypeName.
   */
  val pathInsertAdapter: EntityInsertAdapter<PathEntity> = object :
     EntityInsertAdapter<PathEntity>() {
    // The column list and the VALUES list each have 80 entries. The first placeholder is wrapped
    // in nullif, so a uid of 0 is stored as NULL. INSERT OR ABORT fails the statement on a
    // constraint conflict instead of replacing the row. A new column needs a placeholder here and
    // a bind at the matching index below.
    protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `path` (`uid`,`journeyUid`,`distance`,`duration`,`endDate`,`mode`,`startDate`,`actions`,`previousWaitingTime`,`extraData_uid`,`extraData_colorInt`,`extraData_id`,`extraData_number`,`extraData_stands`,`extraData_standsPMR`,`extraData_destination`,`extraData_waitingDuration`,`extraData_textColorInt`,`extraData_link`,`extraData_pointType`,`extraData_positiveElevation`,`extraData_negativeElevation`,`extraData_todZoneId`,`extraData_todLineId`,`extraData_service`,`extraData_externalGuidanceApplications`,`extraData_direction`,`extraData_bookingUrl`,`extraData_hasSpecificInformation`,`extraData_seats`,`extraData_subscriptionUrl`,`extraData_availableStands`,`extraData_containsRealTime`,`extraData_vehicleNumber`,`extraData_fromStation_uid`,`extraData_fromStation_vehicles`,`extraData_fromStation_stands`,`extraData_fromStation_totalStands`,`extraData_toStation_uid`,`extraData_toStation_vehicles`,`extraData_toStation_stands`,`extraData_toStation_totalStands`,`extraData_brand_uid`,`extraData_brand_name`,`extraData_brand_logoUrl`,`extraData_brand_color`,`extraData_brand_url`,`extraData_checkin_uid`,`extraData_checkin_batteryLevel`,`extraData_checkin_autonomy`,`extraData_checkin_isReserved`,`extraData_checkin_isDisabled`,`extraData_checkin_isLocked`,`extraData_subnetwork_id`,`extraData_subnetwork_name`,`extraData_disruption_uid`,`extraData_disruption_total`,`extraData_disruption_criticalityKey`,`extraData_disruption_disruptionsIds`,`start_uid`,`start_id`,`start_lat`,`start_lon`,`start_name`,`start_hide`,`start_city`,`start_displayName`,`start_hideTransitInstruction`,`end_uid`,`end_id`,`end_lat`,`end_lon`,`end_name`,`end_hide`,`end_city`,`end_displayName`,`end_hideTransitInstruction`,`display_card`,`display_preview`,`display_roadmap`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds in fixed ranges: 1 to 9 for the path, 10 to 59 for extraData and its groups, 60 to 68
    // for start, 69 to 77 for end and 78 to 80 for display. Every index is bound on every call,
    // either to a value or to NULL.
    protected override fun bind(statement: SQLiteStatement, entity: PathEntity) {
      // uid, journeyUid, distance and duration go straight to bindLong, so all four are non-null
      // Longs in the entity.
      statement.bindLong(1, entity.uid)
      statement.bindLong(2, entity.journeyUid)
      statement.bindLong(3, entity.distance)
      statement.bindLong(4, entity.duration)
      // The date converter may return null, which is bound as NULL. startDate repeats this pattern
      // at column 7.
      val _tmpEndDate: String? = stationTypeConverter.convert(entity.endDate)
      if (_tmpEndDate == null) {
        statement.bindNull(index = 5)
      } else {
        statement.bindText(index = 5, value = _tmpEndDate)
      }
      statement.bindText(index = 6, value = modeConverter.serialize(entity.mode))
      val _tmpStartDate: String? = stationTypeConverter.convert(entity.startDate)
      if (_tmpStartDate == null) {
        statement.bindNull(index = 7)
      } else {
        statement.bindText(index = 7, value = _tmpStartDate)
      }
      statement.bindText(index = 8, value = entity.actions)
      // previousWaitingTime is nullable: null becomes NULL, a number is widened to Long. The if
      // only yields Unit, which also discards.
      entity.previousWaitingTime.also {
        return@also if (it == null)  {
          statement.bindNull(index = 9)
        } else {
          statement.bindLong(index = 9, value = it.toLong())
        }
      }
      // also returns extraData itself, never the block's result, so the run after the elvis fires
      // only when extraData is null. Inside the block, it is extraData, but each nested also
      // rebinds it to the field it was called on. In the fromStation block, for example, it.uid is
      // the station's uid.
      entity.extraData?.also {
        statement.bindLong(index = 10, value = it.uid)
        // Every nullable field below follows this shape: inside run, it is the field's value; an
        // absent value binds NULL and a present one is bound as text or widened to Long.
        // return@run only ends that lambda.
        it.colorInt.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 11)
          } else {
              statement.bindLong(index = 11, value = it.toLong())
          }
        } }
        it.id.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 12)
          } else {
              statement.bindText(index = 12, value = it)
          }
        } }
        it.number.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 13)
          } else {
              statement.bindText(index = 13, value = it)
          }
        } }
        it.stands.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 14)
          } else {
              statement.bindLong(index = 14, value = it.toLong())
          }
        } }
        it.standsPMR.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 15)
          } else {
              statement.bindLong(index = 15, value = it.toLong())
          }
        } }
        it.destination.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 16)
          } else {
              statement.bindText(index = 16, value = it)
          }
        } }
        it.waitingDuration.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 17)
          } else {
              // waitingDuration is passed without toLong, so it is already a Long.
              statement.bindLong(index = 17, value = it)
          }
        } }
        it.textColorInt.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 18)
          } else {
              statement.bindLong(index = 18, value = it.toLong())
          }
        } }
        it.link.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 19)
          } else {
              statement.bindText(index = 19, value = it)
          }
        } }
        // The point type is stored as the text stationTypeName returns, not as an ordinal:
        // PointType.PARK_AND_RIDE is written as PARK_AND_RIDE.
        it.pointType.also { kotlin.run {
          return@run if (it == null)  {
                statement.bindNull(index = 20)
          } else {
                statement.bindText(index = 20, value = stationTypeName(it))
          }
        } }
        it.positiveElevation.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 21)
          } else {
              statement.bindLong(index = 21, value = it.toLong())
          }
        } }
        it.negativeElevation.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 22)
          } else {
              statement.bindLong(index = 22, value = it.toLong())
          }
        } }
        it.todZoneId.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 23)
          } else {
              statement.bindText(index = 23, value = it)
          }
        } }
        it.todLineId.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 24)
          } else {
              statement.bindText(index = 24, value = it)
          }
        } }
        it.service.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 25)
          } else {
              statement.bindText(index = 25, value = it)
          }
        } }
        it.externalGuidanceApplications.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 26)
          } else {
              statement.bindText(index = 26, value = it)
          }
        } }
        it.direction.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 27)
          } else {
              statement.bindText(index = 27, value = it)
          }
        } }
        it.bookingUrl.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 28)
          } else {
              statement.bindText(index = 28, value = it)
          }
        } }
        // hasSpecificInformation is a non-null Boolean, so while extraData exists it always stores
        // 1 or 0 and never NULL.
        val _tmpHasSpecificInformation: Int = if (it.hasSpecificInformation) {
            1
        } else {
            0
        }
        statement.bindLong(index = 29, value = _tmpHasSpecificInformation.toLong())
        it.seats.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 30)
          } else {
              statement.bindLong(index = 30, value = it.toLong())
          }
        } }
        it.subscriptionUrl.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 31)
          } else {
              statement.bindText(index = 31, value = it)
          }
        } }
        it.availableStands.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 32)
          } else {
              statement.bindLong(index = 32, value = it.toLong())
          }
        } }
        // containsRealTime is a nullable Boolean kept three-valued: true binds 1, false binds 0
        // and null binds NULL instead of being folded into 0.
        it.containsRealTime.also {
          kotlin.run {
            val _tmp: Int? = if (it == null)  {
              null
            } else {
              if (it) {
                1
              } else {
                0
              }
            }
            return@run if (_tmp == null)  {
                statement.bindNull(index = 33)
            } else {
                statement.bindLong(index = 33, value = _tmp.toLong())
            }
          }
        }
        it.vehicleNumber.also { kotlin.run {
          return@run if (it == null)  {
              statement.bindNull(index = 34)
          } else {
              statement.bindText(index = 34, value = it)
          }
        } }
        // An absent fromStation sets all four of its columns, 35 to 38, to NULL. A present one
        // always binds its uid, while vehicles, stands and totalStands may each still be NULL.
        it.fromStation.also {
          if (it == null)  {
            statement.bindNull(index = 35)
            statement.bindNull(index = 36)
            statement.bindNull(index = 37)
            statement.bindNull(index = 38)
          }  else {
            statement.bindLong(index = 35, value = it.uid)
            it.vehicles.also { kotlin.run {
              return@run if (it == null)  {
                  statement.bindNull(index = 36)
              } else {
                  statement.bindLong(index = 36, value = it.toLong())
              }
            } }
            it.stands.also { kotlin.run {
              return@run if (it == null)  {
                  statement.bindNull(index = 37)
              } else {
                  statement.bindLong(index = 37, value = it.toLong())
              }
            } }
            it.totalStands.also { kotlin.run {
              return@run if (it == null)  {
                    statement.bindNull(index = 38)
              } else {
                    statement.bindLong(index = 38, value = it.toLong())
              }
            } }
          }
        }
        // Same layout as fromStation, shifted to columns 39 to 42.
        it.toStation.also {
          if (it == null)  {
            statement.bindNull(index = 39)
            statement.bindNull(index = 40)
            statement.bindNull(index = 41)
            statement.bindNull(index = 42)
          }  else {
            statement.bindLong(index = 39, value = it.uid)
            it.vehicles.also { kotlin.run {
              return@run if (it == null)  {
                  statement.bindNull(index = 40)
              } else {
                  statement.bindLong(index = 40, value = it.toLong())
              }
            } }
            it.stands.also { kotlin.run {
              return@run if (it == null)  {
                  statement.bindNull(index = 41)
              } else {
                  statement.bindLong(index = 41, value = it.toLong())
              }
            } }
            it.totalStands.also { kotlin.run {
              return@run if (it == null)  {
                    statement.bindNull(index = 42)
              } else {
                    statement.bindLong(index = 42, value = it.toLong())
              }
            } }
          }
        }
        // A present brand always binds its uid, name and logoUrl, which have no null checks. Only
        // color and url can be NULL.
        it.brand.also {
          if (it == null)  {
            statement.bindNull(index = 43)
            statement.bindNull(index = 44)
            statement.bindNull(index = 45)
            statement.bindNull(index = 46)
            statement.bindNull(index = 47)
          }  else {
            statement.bindLong(index = 43, value = it.uid)
            statement.bindText(index = 44, value = it.name)
            statement.bindText(index = 45, value = it.logoUrl)
            it.color.also { kotlin.run {
              return@run if (it == null)  {
                  statement.bindNull(index = 46)
              } else {
                  statement.bindLong(index = 46, value = it.toLong())
              }
            } }
            it.url.also { kotlin.run {
              return@run if (it == null)  {
                    statement.bindNull(index = 47)
              } else {
                    statement.bindText(index = 47, value = it)
              }
            } }
          }
        }
        // A present checkin binds its uid, then the nullable batteryLevel and autonomy, then three
        // non-null flags as 1 or 0 in columns 51 to 53.
        it.checkin.also {
          if (it == null)  {
            statement.bindNull(index = 48)
            statement.bindNull(index = 49)
            statement.bindNull(index = 50)
            statement.bindNull(index = 51)
            statement.bindNull(index = 52)
            statement.bindNull(index = 53)
          }  else {
            statement.bindLong(index = 48, value = it.uid)
            it.batteryLevel.also { kotlin.run {
              return@run if (it == null)  {
                    statement.bindNull(index = 49)
              } else {
                    statement.bindLong(index = 49, value = it.toLong())
              }
            } }
            it.autonomy.also { kotlin.run {
              return@run if (it == null)  {
                  statement.bindNull(index = 50)
              } else {
                  statement.bindLong(index = 50, value = it.toLong())
              }
            } }
            val _tmpIsReserved: Int = if (it.isReserved)  {
              1
            }  else {
              0
            }
            statement.bindLong(index = 51, value = _tmpIsReserved.toLong())
            val _tmpIsDisabled: Int = if (it.isDisabled)  {
              1
            }  else {
              0
            }
            statement.bindLong(index = 52, value = _tmpIsDisabled.toLong())
            val _tmpIsLocked: Int = if (it.isLocked)  {
              1
            }  else {
              0
            }
            statement.bindLong(index = 53, value = _tmpIsLocked.toLong())
          }
        }
        // A present subnetwork binds both id and name as text without null checks. An absent one
        // sets columns 54 and 55 to NULL.
        it.subnetwork.also {
          if (it == null)  {
            statement.bindNull(index = 54)
            statement.bindNull(index = 55)
          }  else {
            statement.bindText(index = 54, value = it.id)
            statement.bindText(index = 55, value = it.name)
          }
        }
        // All or nothing: a present disruption binds all four columns from non-null fields, and an
        // absent one sets 56 to 59 to NULL.
        it.disruption.also {
          if (it == null)  {
            statement.bindNull(index = 56)
            statement.bindNull(index = 57)
            statement.bindNull(index = 58)
            statement.bindNull(index = 59)
          }  else {
            statement.bindLong(index = 56, value = it.uid)
            statement.bindLong(index = 57, value = it.total)
            statement.bindText(index = 58, value = it.criticalityKey)
            statement.bindText(index = 59, value = it.disruptionsIds)
          }
        }
      } ?: kotlin.run {
        // Reached only when extraData is null. It binds NULL to the same 50 indices, 10 to 59,
        // that the present branch covers, nested groups included. A field added to extraData needs
        // its index in both branches.
        statement.bindNull(index = 10)
        statement.bindNull(index = 11)
        statement.bindNull(index = 12)
        statement.bindNull(index = 13)
        statement.bindNull(index = 14)
        statement.bindNull(index = 15)
        statement.bindNull(index = 16)
        statement.bindNull(index = 17)
        statement.bindNull(index = 18)
        statement.bindNull(index = 19)
        statement.bindNull(index = 20)
        statement.bindNull(index = 21)
        statement.bindNull(index = 22)
        statement.bindNull(index = 23)
        statement.bindNull(index = 24)
        statement.bindNull(index = 25)
        statement.bindNull(index = 26)
        statement.bindNull(index = 27)
        statement.bindNull(index = 28)
        statement.bindNull(index = 29)
        statement.bindNull(index = 30)
        statement.bindNull(index = 31)
        statement.bindNull(index = 32)
        statement.bindNull(index = 33)
        statement.bindNull(index = 34)
        statement.bindNull(index = 35)
        statement.bindNull(index = 36)
        statement.bindNull(index = 37)
        statement.bindNull(index = 38)
        statement.bindNull(index = 39)
        statement.bindNull(index = 40)
        statement.bindNull(index = 41)
        statement.bindNull(index = 42)
        statement.bindNull(index = 43)
        statement.bindNull(index = 44)
        statement.bindNull(index = 45)
        statement.bindNull(index = 46)
        statement.bindNull(index = 47)
        statement.bindNull(index = 48)
        statement.bindNull(index = 49)
        statement.bindNull(index = 50)
        statement.bindNull(index = 51)
        statement.bindNull(index = 52)
        statement.bindNull(index = 53)
        statement.bindNull(index = 54)
        statement.bindNull(index = 55)
        statement.bindNull(index = 56)
        statement.bindNull(index = 57)
        statement.bindNull(index = 58)
        statement.bindNull(index = 59)
      }
      // start is non-null, and also only gives it a name here. lat and lon go through bindDouble,
      // hide and hideTransitInstruction become 1 or 0, and only city may be NULL.
      entity.start.also {
        statement.bindLong(index = 60, value = it.uid)
        statement.bindText(index = 61, value = it.id)
        statement.bindDouble(index = 62, value = it.lat)
        statement.bindDouble(index = 63, value = it.lon)
        statement.bindText(index = 64, value = it.name)
        val _tmpHide: Int = if (it.hide)  {
          1
        }  else {
          0
        }
        statement.bindLong(index = 65, value = _tmpHide.toLong())
        it.city.also {
          kotlin.run {
            return@run if (it == null)  {
                statement.bindNull(index = 66)
            } else {
                statement.bindText(index = 66, value = it)
            }
          }
        }
        statement.bindText(index = 67, value = it.displayName)
        val _tmpHideTransitInstruction: Int = if (it.hideTransitInstruction)  {
          1
        }  else {
          0
        }
        statement.bindLong(index = 68, value = _tmpHideTransitInstruction.toLong())
      }
      // end binds the same point fields as start, each nine columns later: start's lat is at 62
      // and end's lat at 71.
      entity.end.also {
        statement.bindLong(index = 69, value = it.uid)
        statement.bindText(index = 70, value = it.id)
        statement.bindDouble(index = 71, value = it.lat)
        statement.bindDouble(index = 72, value = it.lon)
        statement.bindText(index = 73, value = it.name)
        val _tmpHide_1: Int = if (it.hide)  {
          1
        }  else {
          0
        }
        statement.bindLong(index = 74, value = _tmpHide_1.toLong())
        it.city.also {
          kotlin.run {
            return@run if (it == null)  {
                statement.bindNull(index = 75)
            } else {
                statement.bindText(index = 75, value = it)
            }
          }
        }
        statement.bindText(index = 76, value = it.displayName)
        val _tmpHideTransitInstruction_1: Int = if (it.hideTransitInstruction)  {
          1
        }  else {
          0
        }
        statement.bindLong(index = 77, value = _tmpHideTransitInstruction_1.toLong())
      }
      // display's three non-null flags fill the last columns, 78 to 80, each as 1 or 0.
      entity.display.also {
        val _tmpCard: Int = if (it.card)  {
          1
        }  else {
          0
        }
        statement.bindLong(index = 78, value = _tmpCard.toLong())
        val _tmpPreview: Int = if (it.preview)  {
          1
        }  else {
          0
        }
        statement.bindLong(index = 79, value = _tmpPreview.toLong())
        val _tmpRoadmap: Int = if (it.roadmap)  {
          1
        }  else {
          0
        }
        statement.bindLong(index = 80, value = _tmpRoadmap.toLong())
      }
    }
  }

  // Maps a point type to the name stored in the database
  private fun stationTypeName(value: PointType): String = when (value) {
        // The when has no else branch, and as an expression it must be exhaustive, so a constant
        // added to PointType stops this from compiling until it gets a string here. Each string
        // equals its constant's name.
        PointType.BIKE_STATION -> "BIKE_STATION"
        PointType.CAR_STATION -> "CAR_STATION"
        PointType.BIKE_PARK -> "BIKE_PARK"
        PointType.SECURE_BIKE_PARK -> "SECURE_BIKE_PARK"
        PointType.PARK -> "PARK"
        PointType.PARK_AND_RIDE -> "PARK_AND_RIDE"
        PointType.STOP -> "STOP"
        PointType.TOD -> "TOD"
        PointType.KICK_SCOOTER_STATION -> "KICK_SCOOTER_STATION"
        PointType.FREE_FLOATING -> "FREE_FLOATING"
        PointType.POINT_OF_INTEREST -> "POINT_OF_INTEREST"
        PointType.STOP_AREA -> "STOP_AREA"
    }

  companion object {
    /**
     * Returns an empty list, while the adapter uses an EntityTypeConverter and a
     * TransportModeSerializer that this class creates itself as fields.
     */
    fun requiredConverters(): List<KClass<*>> = emptyList()
  }
}
