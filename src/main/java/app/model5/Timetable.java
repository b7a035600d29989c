/*
 * Models a timetable response that may carry per-destination schedules, per-direction schedules,
 * frequency timesheets or a single direct timesheet, together with notes, actions, a message, a
 * timestamp and a type. The lookup methods pick an entry from one of these lists by destination
 * display or direction id, and they differ in whether a miss yields null or the first entry. The
 * parcel carries every field except actions, in the order timestamp, type, schedules, directions,
 * frequencies, direct, notes, message.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import app.action.ActionResponse;
import app.direction.Direction;
import app.map.StringHelpers;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timetable implements Parcelable {
    public static final Creator<Timetable> CREATOR = new Creator<Timetable>() {
        public Timetable createFromParcel(Parcel source) {
            return new Timetable(source);
        }

        public Timetable[] newArray(int size) {
            return new Timetable[size];
        }
    };
    @Expose
    @SerializedName("actions")
    private List<ActionResponse> actions;
    @Expose
    @SerializedName("direct")
    private DirectTimesheet direct;
    @Expose
    @SerializedName("directions")
    private List<Schedule> directions;
    @Expose
    @SerializedName("frequencies")
    private List<FrequencyTimesheet> frequencies;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("notes")
    private List<TimesheetNote> notes;
    @Expose
    @SerializedName("schedules")
    private List<Schedule> schedules;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    @Expose
    @SerializedName("type")
    private String type;

    public Timetable() {
    }

    /**
     * Searches only the first non-empty source (schedules, then frequencies, then direct) and
     * compares case-insensitively. For example, with schedules [Centre] and frequencies [Airport],
     * the query airport gives false, because the schedule list is checked and frequencies never
     * are. The schedule and frequency branches call equalsIgnoreCase on each entry's display, so
     * they expect it to be non-null.
     */
    public boolean hasDestinationDisplay(String destinationDisplay) {
        if (this.schedules != null && !this.schedules.isEmpty()) {
            for (Schedule schedule : this.schedules) {
                if (schedule.getDestinationDisplay().equalsIgnoreCase(destinationDisplay)) {
                    return true;
                }
            }
        } else if (this.frequencies != null && !this.frequencies.isEmpty()) {
            for (FrequencyTimesheet frequencyTimesheet : this.frequencies) {
                if (frequencyTimesheet.getDestinationDisplay().equalsIgnoreCase(destinationDisplay)) {
                    return true;
                }
            }
        } else if (this.direct == null || this.direct.getDestinationDisplay() == null || !this.direct.getDestinationDisplay().equalsIgnoreCase(destinationDisplay)) {
            return false;
        } else {
            return true;
        }
        // Reached when a non-empty schedule or frequency list has no matching entry.
        return false;
    }

    public List<ActionResponse> getActions() {
        return this.actions;
    }

    public DirectTimesheet getDirect() {
        return this.direct;
    }

    public int describeContents() {
        return 0;
    }

    public List<Schedule> getDirections() {
        return this.directions;
    }

    public List<FrequencyTimesheet> getFrequencies() {
        return this.frequencies;
    }

    /**
     * Returns null only when there are no frequencies or the query is empty. Entries with an empty
     * display are skipped, and matching uses either StringHelpers.containsIgnoringSymbols with the
     * query as first argument or exact, case-sensitive equality.
     */
    public FrequencyTimesheet findFrequency(String destinationDisplay, boolean ignoreSymbols) {
        if (this.frequencies == null || this.frequencies.isEmpty() || TextUtils.isEmpty(destinationDisplay)) {
            return null;
        }
        for (FrequencyTimesheet frequencyTimesheet : this.frequencies) {
            if (!TextUtils.isEmpty(frequencyTimesheet.getDestinationDisplay())) {
                String displayString = frequencyTimesheet.getDestinationDisplay();
                if (ignoreSymbols) {
                    if (StringHelpers.containsIgnoringSymbols(destinationDisplay, displayString)) {
                        return frequencyTimesheet;
                    }
                } else if (destinationDisplay.equals(displayString)) {
                    return frequencyTimesheet;
                }
            }
        }
        // With no match the first frequency is returned, so a non-null result does not prove the
        // display matched.
        return this.frequencies.get(0);
    }

    public String getMessage() {
        return this.message;
    }

    public List<TimesheetNote> getNotes() {
        return this.notes;
    }

    /**
     * Returns null only when there are no schedules. A blank query skips the search and, like a
     * miss, falls back to the first schedule, while among duplicates the first exact,
     * case-sensitive match wins.
     */
    public Schedule findSchedule(String destinationDisplay) {
        if (this.schedules == null || this.schedules.isEmpty()) {
            return null;
        }
        Schedule result = null;
        if (StringHelpers.isNotBlank(destinationDisplay)) {
            for (Schedule schedule : this.schedules) {
                if (!TextUtils.isEmpty(schedule.getDestinationDisplay()) && schedule.getDestinationDisplay().equals(destinationDisplay)) {
                    result = schedule;
                    break;
                }
            }
        }
        if (result == null) {
            return this.schedules.get(0);
        }
        return result;
    }

    /**
     * Unlike the other lookups this one has no fallback. It returns null for a missing list, a
     * null direction or a blank id, and also when no schedule's direction id equals the given one.
     * Schedules with no direction are skipped.
     */
    public Schedule findDirectionSchedule(Direction direction) {
        if (this.directions != null && !this.directions.isEmpty() && direction != null && StringHelpers.isNotBlank(direction.getId())) {
            for (Schedule schedule : this.directions) {
                if (schedule.getDirection() != null && schedule.getDirection().getId().equals(direction.getId())) {
                    return schedule;
                }
            }
        }
        return null;
    }

    public List<Schedule> getSchedules() {
        return this.schedules;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Actions are not written, so a Timetable rebuilt from a parcel returns null from getActions.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        dest.writeString(this.type);
        dest.writeTypedList(this.schedules);
        dest.writeTypedList(this.directions);
        dest.writeTypedList(this.frequencies);
        dest.writeParcelable(this.direct, flags);
        dest.writeTypedList(this.notes);
        dest.writeString(this.message);
    }

    public Timetable(Parcel in) {
        this.timestamp = in.readString();
        this.type = in.readString();
        this.schedules = in.createTypedArrayList(Schedule.CREATOR);
        this.directions = in.createTypedArrayList(Schedule.CREATOR);
        this.frequencies = in.createTypedArrayList(FrequencyTimesheet.CREATOR);
        this.direct = (DirectTimesheet) in.readParcelable(DirectTimesheet.class.getClassLoader());
        this.notes = in.createTypedArrayList(TimesheetNote.CREATOR);
        this.message = in.readString();
    }
}
