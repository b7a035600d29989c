package app.tripmarker;

import maps.LatLng2;

/**
 * A place on a trip that the map marks with its name, tags and direction.
 */
public interface TripMarkerSource {

    LatLng2 getPosition();

    String getTitle();

    String getTags();

    String getDirection();
}
