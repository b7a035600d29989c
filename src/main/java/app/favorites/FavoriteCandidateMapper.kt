/*
 * Turns line, stop area and stop point data from a departure response into favorite schedule
 * candidates and into transit model objects. buildCandidates chooses a lookup type from the line's
 * favoriteModes and fills one FavoriteSchedule's ScheduleData with the fields that type needs. For
 * LINE_STOPAREA_DIRECTION it instead fetches the line's schedules from the repository and builds
 * one candidate per direction. The toFavorite converters copy fields one by one, and stop areas
 * and stop points nest line conversions. toAvailabilityInfo maps a line's mobility facilities into
 * Accessibility levels, and the injected repository is the only state the methods share.
 */
package app.favorites

import app.favorites.mapper.LookupType
import app.line.remote.LinesRepository
import app.line3.Direction
import app.line3.Line
import app.line3.LineMobilityFacility
import app.transit3.Accessibility
import app.transit3.Destination
import app.transit3.DirectionRef
import app.transit3.MediaFile
import app.line3.TransportMode as Mode
import app.transit3.StopArea
import app.transit3.StopPoint
import app.transit3.TransportLine
import com.calberio.core.utilities.result.getOrNull
import com.calberio.instantbase.model.Toggle
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import app.favorites.model.FavoriteItem
import model.ScheduleData
import transit.schedule.DepartureResponse

class FavoriteCandidateMapper(private val lineRepository: LinesRepository) {

    /**
     * The first favoriteModes entry wins and goes through LookupType.valueOf, which throws if that
     * name is not an entry. Otherwise the scheduleSearchMode string decides, with blank or unknown
     * values falling back to LINE_STOPAREA; for example, empty favoriteModes with "TWO_STATIONS"
     * gives LINE_STOPAREA_TO_STOPAREA.
     */
    fun lineTypeOf(line: Line) = when {
            line.favoriteModes.isNotEmpty() -> line.favoriteModes.firstOrNull()?.let { LookupType.valueOf(it) }
            line.scheduleSearchMode.isNullOrBlank() -> LookupType.LINE_STOPAREA
            line.scheduleSearchMode == "DIRECTIONS_STOPPOINTS" -> LookupType.LINE_STOPPOINT_DIRECTION
            line.scheduleSearchMode == "TWO_STATIONS" -> LookupType.LINE_STOPAREA_TO_STOPAREA
            else -> LookupType.LINE_STOPAREA
        }

    fun toAvailabilityInfo(info: LineMobilityFacility?): Accessibility {
        return Accessibility().apply {
            with (info) {
                // A null info sets all three levels to NO_INFO, and return@apply ends the apply
                // block early so the presence checks below never read a null receiver.
                this ?: run {
                    this@apply.setAudio(Accessibility.AccessLevel.NO_INFO)
                    this@apply.setVisual(Accessibility.AccessLevel.NO_INFO)
                    this@apply.setWheelchairs(Accessibility.AccessLevel.NO_INFO)
                    return@apply
                }
                // Audio and visual only check whether a value is present, so any non-null value
                // counts as AVAILABLE.
                this@apply.setAudio(if (this.audio != null) Accessibility.AccessLevel.AVAILABLE else
                    Accessibility.AccessLevel.NOT_AVAILABLE)
                this@apply.setVisual(if (this.visual != null) Accessibility.AccessLevel.AVAILABLE else
                    Accessibility.AccessLevel.NOT_AVAILABLE)
                // Wheelchairs is parsed by enum name, and both a missing value and a name that
                // valueOf rejects become NO_INFO.
                this@apply.setWheelchairs(this.wheelchairs?.let {
                    try {
                        Accessibility.AccessLevel.valueOf(it)
                    } catch (e: Exception) {
                        Accessibility.AccessLevel.NO_INFO
                    }
                } ?: Accessibility.AccessLevel.NO_INFO)
            }

        }
    }

    suspend fun buildCandidates(
        stopPoint: DepartureResponse.StopPoint? = null,
        fromStopArea: DepartureResponse.StopArea? = null,
        toStopArea: DepartureResponse.StopArea? = null,
        line: Line? = null,
        currentScheduleDirection: Direction?,
    ): List<FavoriteItem<*>> {
        val results = mutableListOf<FavoriteItem<*>>()

        val favoriteFilter: List<String> = line?.favoriteModes ?: listOf()
        // The match follows LookupType declaration order, not list order, so this can choose a
        // different type than lineTypeOf for the same line.
        val lookupType = LookupType.entries.find { favoriteFilter.contains(it.name) }

        // This single base candidate serves every branch except LINE_STOPAREA_DIRECTION. Its data
        // is set to a fresh ScheduleData so the data?. assignments below are not skipped.
        val favoriteLine = FavoriteSchedule().apply {
            setFavoriteType(lookupType)
            setData(ScheduleData())
        }

        val favoriteLineInfo = line?.let { toFavoriteLine(it) }
        val favoriteStopArea = fromStopArea?.let { toFavoriteStopArea(it) }
        favoriteLine.data?.line = favoriteLineInfo

        // With no matching type, the candidate carries only the line. The display and
        // stop-area-only types return an empty list.
        when (lookupType) {
            null -> {
                results.add(favoriteLine)
            }
            LookupType.LINE_STOPAREA_DISPLAY -> {
                // not supported from here
                return emptyList()
            }
            LookupType.LINE_STOPAREA -> {
                favoriteLine.data?.stopArea = favoriteStopArea
                results.add(favoriteLine)
            }
            LookupType.STOPAREA -> {
                // not supported from here
                return emptyList()
            }
            LookupType.LINE_STOPPOINT_DIRECTION -> {
                favoriteLine.apply {
                    this.data?.stopPoint = stopPoint?.let { toFavoriteStopPoint(it) }
                    // Without a current direction, the direction defaults to OUTWARD with an empty
                    // id. valueOf throws if the type name is not a Destination.Direction entry.
                    this.data?.direction = DirectionRef(
                        Destination.Direction.valueOf(
                            currentScheduleDirection?.type?.name ?: "OUTWARD"
                        ),
                        currentScheduleDirection?.id ?: ""
                    )
                }
                results.add(favoriteLine)
            }
            LookupType.LINE_STOPAREA_DIRECTION -> {
                // Nothing has been added yet at this point, so a missing line returns an empty
                // list.
                if (line == null) return results
                // Each fetched schedule becomes its own candidate typed by lineTypeOf, and the
                // base favoriteLine is not added in this branch. A failed fetch gives null through
                // getOrNull, which leaves the list empty.
                lineRepository.fetchLineSchedules(line.id).getOrNull()?.forEach {
                    val schedule = FavoriteSchedule()
                    schedule.setFavoriteType(lineTypeOf(line))
                    schedule.setData(ScheduleData())
                    schedule.data?.line = favoriteLineInfo
                    schedule.data?.stopArea = favoriteStopArea
                    schedule.data?.direction =
                        DirectionRef(Destination.Direction.valueOf(it.type.name), it.id)
                    schedule.data?.directionId = it.id
                    results.add(schedule)
                }
            }
            LookupType.LINE_STOPAREA_TO_STOPAREA -> {
                favoriteLine.apply {
                    this.data?.fromStopArea = favoriteStopArea
                    this.data?.toStopArea = toStopArea?.let { toFavoriteStopArea(it) }
                }
                results.add(favoriteLine)
            }
            else -> {
                results.add(favoriteLine)
            }
        }
        return results
    }

    fun toFavoriteLine(l: Line) = TransportLine().apply {
        this.id = l.id
        this.imageTimestamp = l.imageTimestamp
        this.imageName = l.imageName
        this.longName = l.lName
        this.shortName = l.sName
        this.color = l.color
        this.textColor = l.textColor
        // runCatching turns a null mode value, which makes !! throw, or an unknown mode name into
        // a null mode.
        this.mode = runCatching { Mode.valueOf(l.mode.value!!) }.getOrNull()
        setMobilityFacilities(toAvailabilityInfo(l.mobilityFacility))
        this.favoriteModes = l.favoriteModes
        this.operatorId = l.operatorId
        this.scheduleSearchMode = l.scheduleSearchMode
        this.hasTwitter = l.hasTwitter
        this.scheduleFiles = l.scheduleFiles.map { MediaFile().apply {
            this.name = it.name
            this.url = it.url
        } }
        this.mapFiles = l.mapFiles.map { MediaFile().apply {
            this.name = it.name
            this.url = it.url
        } }
    }

    fun toFavoriteStopArea(sa: DepartureResponse.StopArea) = StopArea().apply {
        this.id = sa.id
        this.name = sa.name
        // The list has zero or one entry, depending on whether the mode is null.
        this.modes = listOfNotNull(sa.mode?.name)
        this.lat = sa.latLng.latitude
        this.lon = sa.latLng.longitude
        setCodes(sa.codes)
        setLines(sa.lines.map { toFavoriteLine(it) })
    }

    fun toFavoriteStopPoint(sp: DepartureResponse.StopPoint) = StopPoint().apply {
        this.id = sp.id
        this.name = sp.name
        this.extId1 = sp.extId
        this.modes = listOfNotNull(sp.mode?.name)
        sp.stopArea?.let { this.stopArea = toFavoriteStopArea(it) }
        setCodes(sp.codes)
        this.lat = sp.latLng.latitude
        this.lon = sp.latLng.longitude
        // An unrecognized wheelchairBoarding name becomes null instead of failing the whole
        // conversion.
        this.wheelchairBoarding = sp.wheelchairBoarding?.let {
            try {
                Toggle.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }
        // Only the presence of haselevator matters here, not its value.
        this.existingElevator = sp.haselevator != null
    }
}
