package app.model5;

// Marker type for the two-argument parcel constructor of Departure.
public final class StartActivityForResultContract {
}
