package app.model5;

// Marker type for the two-argument parcel constructor of TimesheetTime.
public final class TimesheetTimeMarker {
}
