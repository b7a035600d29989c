/*
 * Static helpers for a map screen: they move or animate the camera through a `MapDelegate`, check
 * map-service availability, decode polylines and build marker options and dot bitmaps. The camera
 * helpers turn points into a `LatLngBounds2`, then into a `CameraUpdate`. The sized variant is
 * used when a positive width and height are given; otherwise the padding-only variant is used. The
 * marker builders wrap construction in try/catch and return a bare `MarkerOptions` on any
 * exception, so callers always get a non-null object. The dot-bitmap helpers feed `MarkerIcons`.
 */
package app.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.config3.DimenIds;

import app.map.camera.CameraUpdate;
import app.map.camera.CameraUpdateFactory;
import app.map.camera.GeoUtils;
import app.map.camera.MapDelegate;
import app.map.camera.PolylineDecoder;

import app.resources6.StringIds2;

import com.calberio.instantbase.model.stop.Stop;

import app.transit.model.BikeSharingStation;

import app.tripmarker.TripMarkerSource;

import maps.BitmapDescriptor;
import maps.LatLng2;
import maps.LatLngBounds2;
import maps.MarkerOptions;

import commonservices.ApiAvailabilityProvider;
import commonservices.ConnectionErrorCode;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class MapItems {

    /**
     * Re-centers on the given point while keeping the camera's current bearing, zoom and tilt, so
     * only the target changes.
     */
    public static void setCameraPosition(LatLng2 latLng2, MapDelegate mapDelegate) {
        maps.CameraUpdate cameraPosition2 = mapDelegate.getCameraPosition2();
        mapDelegate.animateCamera(CameraUpdateFactory.newLatLngZoomTilt(latLng2, cameraPosition2.getBearing(), cameraPosition2.getZoom(), cameraPosition2.getTilt()));
    }

    public static void addPolyline(List<LatLng2> list, MapDelegate mapDelegate, boolean animate, int padding) {
        // Passing 0 for width and height makes `addPolylineWithBounds` take the padding-only
        // bounds path.
        addPolylineWithBounds(list, mapDelegate, animate, padding, 0, 0);
    }

    public static void addPolylineWithBounds(List<LatLng2> list, MapDelegate mapDelegate, boolean animate, int padding, int width, int height) {
        // A null delegate, a null list or an empty list leaves the camera untouched.
        if (mapDelegate == null || list == null || list.isEmpty()) {
            return;
        }

        final LatLngBounds2.Builder builder = new LatLngBounds2.Builder();
        for (final LatLng2 latLng2 : list) {
            // Null entries are skipped rather than included in the bounds.
            if (latLng2 == null) continue;
            builder.include(latLng2);
        }

        CameraUpdate cameraUpdate;
        // Both dimensions must be positive to use the sized bounds update. With width 300 and
        // height 0, the padding-only update is used.
        if (width > 0 && height > 0) {
            cameraUpdate = CameraUpdateFactory.newLatLngBoundsWithSize(builder.build(), width, height, padding);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
        }

        // Animating and moving are exclusive: the early return keeps `moveCamera` from also
        // running.
        if (animate) {
            mapDelegate.animateCamera(cameraUpdate);
            return;
        }

        mapDelegate.moveCamera(cameraUpdate);
    }

    public static boolean checkPlayServices(Activity activity, ApiAvailabilityProvider apiAvailabilityProvider) {
        ConnectionErrorCode checkGooglePlayServicesAvailability = apiAvailabilityProvider.checkAvailability(activity);
        // Any result other than SUCCESS returns false. A resolvable error also shows the
        // provider's dialog when one is returned; an unresolvable one is only logged.
        if (checkGooglePlayServicesAvailability != ConnectionErrorCode.SUCCESS) {
            if (apiAvailabilityProvider.isUserResolvable(checkGooglePlayServicesAvailability)) {
                Dialog errorDialog = apiAvailabilityProvider.getErrorDialog(activity, checkGooglePlayServicesAvailability, 9000);
                if (errorDialog != null) {
                    errorDialog.show();
                }
            } else {
                Logger2.info("IS: This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public static List<LatLng2> decodePolyline(String encodedPolyline) {
        // Null, empty or whitespace-only input yields a new empty `ArrayList` instead of reaching
        // the decoder.
        if (StringHelpers.isNotBlank(encodedPolyline)) {
            return PolylineDecoder.decode(encodedPolyline);
        }

        return new ArrayList<>();
    }

    public static Bitmap createDotBitmap(Resources resources, int color) {
        // The dot's diameter comes from the marker dot size dimension resource.
        return createCircleBitmap(resources, color, resources.getDimensionPixelSize(DimenIds.markerDotSize));
    }

    // White filled circle with a colored outline
    public static Bitmap createCircleBitmap(Resources resources, int color, int size) {
        Paint paint = new Paint();
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Integer division: a size of 25 gives a center and outer radius of 12.
        int half = size / 2;
        int strokeWidth = resources.getDimensionPixelSize(DimenIds.markerDotStrokeWidth);

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The first pass fills the full circle with the initial paint color, and the second pass
        // reuses the same `Paint` switched to stroke mode with the given color.
        canvas.drawCircle((float) half, (float) half, (float) half, paint);

        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // The outline radius is reduced by half the stroke width so the stroke lies inside the
        // bitmap. For size 24 and stroke 4, half is 12, the radius is 10 and the stroke spans
        // radius 8 to 12.
        canvas.drawCircle((float) half, (float) half, (float) (half - strokeWidth / 2), paint);

        return bitmap;
    }

    public static MarkerOptions createTripMarker(Context context, TripMarkerSource source, BitmapDescriptor icon) {
        try {
            // The snippet joins two labelled values as "label : tags | label : direction". Any
            // exception, such as a null source, falls through to the bare `MarkerOptions` below.
            return new MarkerOptions().setPosition(source.getPosition()).setTitle(source.getTitle())
                    .setSnippet(context.getResources().getString(StringIds2.tripMarkerLabel) + " : " + source.getTags() + " | " + context.getResources().getString(StringIds2.spacesLabel) + " : " + source.getDirection())
                    .setIcon(icon);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return new MarkerOptions();
    }

    public static MarkerOptions createBikeStationMarker(Context context, BikeSharingStation station, BitmapDescriptor icon) {
        try {
            return new MarkerOptions().setPosition(station.getPosition()).setTitle(station.getName())
                    .setSnippet(context.getResources().getString(StringIds2.bikesLabel) + " : " + station.getBikes() + " | " + context.getResources().getString(StringIds2.spacesLabel) + " : " + station.getStands())
                    .setIcon(icon);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return new MarkerOptions();
    }

    public static MarkerOptions createStopMarkerSized(Context context, Stop stop, int width, int height) {
        try {
            // The icon is generated at the requested width and height instead of being passed in.
            return new MarkerOptions().setPosition(stop.getPosition()).setTitle(stop.getName())
                    .setIcon(MarkerIconsKt.createMarkerIcon(context, width, height));
        } catch (Exception e) {
            Logger2.logException(e, "getMarkerItemFromStop with size");
        }

        return new MarkerOptions();
    }

    public static MarkerOptions createStopMarker(Stop stop, BitmapDescriptor icon) {
        try {
            // The anchor 0.5, 0.5 centers the icon on the stop position, unlike the other
            // builders, which leave the default anchor.
            return new MarkerOptions().setPosition(stop.getPosition()).setTitle(stop.getName())
                    .setAnchor(0.5f, 0.5f)
                    .setIcon(icon);
        } catch (Exception e) {
            Logger2.logException(e, "getMarkerItemFromStop with bitmapDescriptor for Stop");
        }

        return new MarkerOptions();
    }

    public static MarkerOptions createMarkerItem(LatLng2 position, String title, BitmapDescriptor descriptor) {
        try {
            return new MarkerOptions().setPosition(position).setTitle(title).setIcon(descriptor);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return new MarkerOptions();
    }

    public static void addDefaultRadiusCircle(LatLng2 latLng2, MapDelegate mapDelegate, boolean animate) {
        // The fixed radius of 200 is passed to `GeoUtils.computeOffset` as the distance.
        addRadiusCircle(latLng2, mapDelegate, animate, 200);
    }

    public static void addRadiusCircle(LatLng2 latLng2, MapDelegate mapDelegate, boolean animate, int radius) {
        addRadiusCircles(latLng2, mapDelegate, animate, radius, 0, 0);
    }

    public static void addRadiusCircles(LatLng2 latLng2, MapDelegate mapDelegate, boolean animate, int radius, int width, int height) {
        if (mapDelegate == null) {
            return;
        }

        double distance = radius;
        // Offsets at bearings 0, 90, 180 and 270 give the circle's north, east, south and west
        // extremes, so the bounds enclose the whole circle.
        final LatLngBounds2 build = new LatLngBounds2.Builder()
                .include(GeoUtils.computeOffset(latLng2, distance, 0.0d))
                .include(GeoUtils.computeOffset(latLng2, distance, 90.0d))
                .include(GeoUtils.computeOffset(latLng2, distance, 180.0d))
                .include(GeoUtils.computeOffset(latLng2, distance, 270.0d))
                .build();
        if (animate) {
            if (width <= 0 || height <= 0) {
                mapDelegate.animateCamera(CameraUpdateFactory.newLatLngBounds(build, 0));
            } else {
                mapDelegate.animateCamera(CameraUpdateFactory.newLatLngBoundsWithSize(build, width, height, 0));
            }
        } else {
            // The non-animated path always uses the padding-only update, so width and height only
            // matter when animating.
            mapDelegate.moveCamera(CameraUpdateFactory.newLatLngBounds(build, 0));
        }
    }
}
