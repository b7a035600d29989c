package com.seldazo.alerte;

import android.location.Location;

/**
 * Decides whether a new fix should replace the current one, weighing age, accuracy and provider.
 */
class LocationHelper {

    private static final int TWO_MINUTES = 1000 * 60 * 2;

    static boolean isBetterLocation(Location location, Location previousLocation) {
        if(previousLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        final long timeDelta = location.getTime() - previousLocation.getTime();
        // Times are in milliseconds, so the window is 120000 ms either way.
        final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        final boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        if(isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if(isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        final int accuracyDelta = (int)(location.getAccuracy() - previousLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        final boolean isFromSameProvider = isSameProvider(location.getProvider(), previousLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        return isMoreAccurate
            || isNewer && !isLessAccurate
            || isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
    }

    private static boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

}
