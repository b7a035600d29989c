package app.model5;

// Marker type for the two-argument parcel constructor of TimesheetPeriod.
public final class ConnectionState {
}
