package app.tripmarker;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place on a trip that the map marks with its name, tags and direction.
 */
public interface TripMarkerSource {

    LatLng getPosition();

    String getTitle();

    String getTags();

    String getDirection();
}
