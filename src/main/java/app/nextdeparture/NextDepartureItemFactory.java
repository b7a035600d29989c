/*
 * Turns a stop query result into the flat list of items shown for next departures. createItems
 * picks one shape of result: direct, per-line or timesboard. For per-line results,
 * createDepartureItems handles each schedule as directions, displays or times. Display schedules
 * first register their line in the shared LocationHolder repository through cacheDeparture.
 * buildDeparture then rewrites their times into one ISO-8601 form and stamps them with the line's
 * data.
 */
package app.nextdeparture;

import android.text.TextUtils;

import app.config3.LocationHolder;
import app.departure.DepartureInfo;
import app.departure.NextDepartureEntry;
import app.departure.ScheduleHolder;
import velvovik.DepartureDisplay;
import velvovik.DepartureTime;
import app.line2.Line;
import app.model4.DirectionInfo;
import app.model4.Display2;
import app.model4.LineAndTime;
import app.model4.LineSchedule;
import app.model4.StopResult;

import app.timesboard.TimesBoardItem;

import app.departure.NextDepartureItem;

import app.dates.DateFormatter;

import logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NextDepartureItemFactory {
    /**
     * Normalizes the display's times in place, then copies the line, stop-area and display fields
     * into a new DepartureDisplay. Each DepartureTime is tagged "LINEDISPLAY" and given the line's
     * id, mode, short name and TTS name.
     */
    public static DepartureDisplay buildDeparture(StopResult stopResult, Line line, Display2 display2) {
        normalizeTimes(display2);
        DepartureDisplay departureDisplay = new DepartureDisplay((String) null);
        departureDisplay.setLineId(line.getId());
        departureDisplay.setLineTtsName(line.getTtsName());
        departureDisplay.setStopAreaName(stopResult.getStopArea().getName());
        departureDisplay.setSubnetworkDisplayName(line.getSubnetworkDisplayName());
        departureDisplay.setDisplay(display2.getDisplay());
        departureDisplay.setTimes(display2.getTimes());
        if (departureDisplay.getTimes() != null) {
            for (DepartureTime departureTime : departureDisplay.getTimes()) {
                departureTime.setDisplayType("LINEDISPLAY");
                departureTime.setLineId(line.getId());
                departureTime.setLineMode(line.getMode());
                departureTime.setLineShortName(line.getShortName());
                departureTime.setLineTtsName(line.getTtsName());
            }
        }
        departureDisplay.setWheelchairBoarding(display2.getWheelchairBoarding());
        return departureDisplay;
    }

    // Adds the schedule's line to the repository, replacing a cached entry that lacks information.
    public static void cacheDeparture(LineSchedule lineSchedule) {
        String id = lineSchedule.getLine() != null ? lineSchedule.getLine().getId() : null;
        if (id != null) {
            Line existingLine = LocationHolder.getInstance().getRepository().findLine(id);
            // A line not yet in the repository is added and flagged unknownLine. An existing entry
            // is swapped only when it is itself unknown and missing information, so a line the
            // repository already knows is never replaced.
            if (existingLine == null) {
                Line line = lineSchedule.getLine();
                // The flag is set on the schedule's own Line object, which is the instance stored
                // in the repository.
                line.unknownLine = true;
                LocationHolder.getInstance().getRepository().getLines().add(line);
            } else if (existingLine.unknownLine && existingLine.hasMissingInfo()) {
                LocationHolder.getInstance().getRepository().removeLine(existingLine);
                Line line = lineSchedule.getLine();
                line.unknownLine = true;
                LocationHolder.getInstance().getRepository().getLines().add(line);
            }
        }
    }

    /**
     * Rewrites each time that does not already match the pattern. It returns false if any time
     * could not be parsed, but keeps processing the rest.
     */
    public static boolean normalizeTimes(Display2 display2) {
        boolean allValid = true;
        if (display2.getTimes() != null) {
            for (DepartureTime departureTime : display2.getTimes()) {
                // Values already matching "yyyy-MM-dd'T'HH:mm:ssZ" are left as they are. Others
                // are parsed by DateFormatter and re-formatted in the default time zone with an
                // RFC 822 offset such as +0100.
                if (!DateFormatter.matchesFormat("yyyy-MM-dd'T'HH:mm:ssZ", departureTime.getDateTime())) {
                    try {
                        Date date = DateFormatter.parse(departureTime.getDateTime());
                        if (date != null) {
                            departureTime.setDateTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date));
                        } else {
                            // An unparseable value is routed to the catch below. It is logged, the
                            // time keeps its original string, and the result becomes false.
                            // Exceptions of other types are not caught here.
                            throw new IllegalStateException("parse date " + departureTime.getDateTime() + " to iso8601");
                        }
                    } catch (IllegalStateException e) {
                        Logger2.error(e);
                        allValid = false;
                    }
                }
            }
        }
        return allValid;
    }

    /**
     * Only the first true check among direct, line and timesboard is used. A timesboard result
     * also needs a non-null departures list. If none applies, the list is empty. lineId and
     * direction filter only the per-line branch.
     */
    public List<NextDepartureItem> createItems(StopResult stopResult, String lineId, String direction) {
        ArrayList arrayList = new ArrayList();
        if (stopResult.isDirect()) {
            Logger2.info("NextDepartureAdapterItemFactory #Directs");
            arrayList.addAll(createDirectItems(stopResult.getDirects()));
        } else if (stopResult.isLine()) {
            arrayList.addAll(createDepartureItems(stopResult, lineId, direction));
        } else if (stopResult.isTimesboard() && stopResult.getDepartures() != null) {
            arrayList.addAll(createTimesBoardItems(stopResult.getDepartures()));
        }
        return arrayList;
    }

    /**
     * The list must be non-null; createItems checks this before calling.
     */
    public final List<NextDepartureItem> createTimesBoardItems(List<LineAndTime> list) {
        Logger2.info("NextDepartureAdapterItemFactory #TimesBoard");
        ArrayList arrayList = new ArrayList();
        for (LineAndTime lineAndTime : list) {
            arrayList.add(new TimesBoardItem(lineAndTime));
        }
        return arrayList;
    }

    /**
     * A null or empty list yields an empty result rather than failing.
     */
    public final List<NextDepartureItem> createDirectItems(List<LineAndTime> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (LineAndTime lineAndTime : list) {
                arrayList.add(new ScheduleHolder(lineAndTime));
            }
        }
        return arrayList;
    }

    public final List<NextDepartureItem> createDepartureItems(StopResult stopResult, String lineId, String direction) {
        ArrayList arrayList = new ArrayList();
        List<LineSchedule> lines = stopResult.getLines();
        if (lines != null && !lines.isEmpty()) {
            for (LineSchedule lineSchedule : lines) {
                // A null lineId keeps every schedule. Otherwise, only schedules whose line has
                // that id are kept, and schedules without a line are skipped.
                if (lineId == null || (lineSchedule.getLine() != null && lineId.equals(lineSchedule.getLine().getId()))) {
                    // Each schedule is handled by the first of isDirection, isDisplay and isTime
                    // that is true, and schedules with none add nothing.
                    if (lineSchedule.isDirection()) {
                        Logger2.info("NextDepartureAdapterItemFactory #Directions");
                        List<DirectionInfo> directions = lineSchedule.getDirections();
                        if (directions != null && !directions.isEmpty()) {
                            for (DirectionInfo directionInfo : directions) {
                                // An empty or null direction keeps all directions, while a
                                // non-empty one is compared without regard to case.
                                if (TextUtils.isEmpty(direction) || direction.equalsIgnoreCase(directionInfo.getDirection().getDirection())) {
                                    if (directionInfo.getTimes() != null && !directionInfo.getTimes().isEmpty()) {
                                        // One header item is built from the first time, followed
                                        // by one entry for every time, including the first again.
                                        // Three times give four items.
                                        arrayList.add(new DepartureInfo(directionInfo.getDirection(), lineSchedule.getLine(), directionInfo.getTimes().get(0)));
                                        for (DepartureTime departureTime : directionInfo.getTimes()) {
                                            departureTime.setDisplayType("LINEDIRECTION");
                                            arrayList.add(new NextDepartureEntry(departureTime, directionInfo.getDirection(), lineSchedule.getLine()));
                                        }
                                    }
                                }
                            }
                        }
                    } else if (lineSchedule.isDisplay()) {
                        Logger2.info("NextDepartureAdapterItemFactory #Displays");
                        Line line = lineSchedule.getLine();
                        if (line != null) {
                            // The line is registered before its displays are built, so the
                            // repository holds it once items refer to it.
                            cacheDeparture(lineSchedule);
                        }
                        List<Display2> displays = lineSchedule.getDisplays();
                        if (line != null && displays != null && !displays.isEmpty()) {
                            for (Display2 display2 : displays) {
                                DepartureDisplay departureDisplay = buildDeparture(stopResult, line, display2);
                                if (departureDisplay.getTimes() != null) {
                                    for (DepartureTime departureTime : departureDisplay.getTimes()) {
                                        // Display entries carry no direction, only the line.
                                        arrayList.add(new NextDepartureEntry(departureTime, null, line));
                                    }
                                }
                            }
                        }
                    } else if (lineSchedule.isTime()) {
                        Logger2.info("NextDepartureAdapterItemFactory #Times");
                        List<DepartureTime> times = lineSchedule.getTimes();
                        // Unlike the display branch, a null line is passed through to the entries.
                        Line line = lineSchedule.getLine();
                        if (times != null) {
                            for (DepartureTime departureTime : times) {
                                arrayList.add(new NextDepartureEntry(departureTime, null, line));
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }
}
