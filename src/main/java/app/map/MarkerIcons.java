/*
 * Picks the map marker icon for a trip step and memoizes it in a caller-supplied map. The key is
 * the transport mode, with the line id appended for public modes. On a cache miss, the mode
 * selects either a colored dot from `MapItems.createDotBitmap`, the default marker when `colored`
 * is false, or a bordered mode drawable rendered at 24 dp. A new icon is stored only when both the
 * map and the icon are non-null, so a null icon is looked up again on each call.
 */
package app.map;

import android.content.Context;
import android.content.res.Resources;

import app.config3.ColorIds;
import app.config3.DrawableIds;

import app.util.BitmapUtilsKt2;
import app.util.ViewExtensionsKt;

import app.marker.ModeDrawablesKt;

import app.line3.TransportMode;

import app.trip.steps.PublicTransportStep;

import com.calberio.instantbase.model.trip.results.step.TripResultStep;

import maps.BitmapDescriptor;
import maps.BitmapDescriptorFactory;

import java.util.HashMap;

public class MarkerIcons {

    public static BitmapDescriptor getDefaultMarkerIcon() {
        return BitmapDescriptorFactory.fromResource(DrawableIds.defaultMarker);
    }

    public static BitmapDescriptor getStepMarkerIcon(Context context, HashMap<String, BitmapDescriptor> icons, boolean colored, TripResultStep tripResultStep) {
        String stepMarkerKey = getStepMarkerKey(tripResultStep);
        // A null `icons` map disables caching entirely; lookups and stores are both skipped.
        BitmapDescriptor fromResource = icons != null ? icons.get(stepMarkerKey) : null;
        if (fromResource != null) {
            return fromResource;
        }
        // The 24 dp size is only used by the bike and park cases below.
        int iconSize = ViewExtensionsKt.dpToPx2(context, 24);
        TransportMode mode = tripResultStep.getMode();
        switch (mode) {
            case CAR:
            case RIDESHARING:
                fromResource = getColoredMarkerIcon(colored, context.getResources().getColor(app.resources4.ColorIds.carMarkerColor), context.getResources());
                break;
            case WALK:
                fromResource = getColoredMarkerIcon(colored, -16777216, context.getResources());
                break;
            case PBIKE:
                fromResource = getColoredMarkerIcon(colored, context.getResources().getColor(ColorIds.personalBikeColor), context.getResources());
                break;
            case TRAMWAY:
            case BUS:
            case TRAIN:
            case METRO:
            case FERRY:
            case AERIALLIFT:
            case LOCALTRAIN:
            case TOD:
            case RAPIDTRANSIT:
            case COACH:
            case REGIONALRAIL:
            case FUNICULAR:
            case RAILSHUTTLE:
                // Every public-transport mode casts the step to `PublicTransportStep` and passes
                // its `getRank()` value as the color argument.
                fromResource = getColoredMarkerIcon(colored, ((PublicTransportStep) tripResultStep).getRank(), context.getResources());
                break;
            case GATE:
                fromResource = getColoredMarkerIcon(colored, context.getResources().getColor(app.resources4.ColorIds.carMarkerColor), context.getResources());
                break;
            case BIKE:
            case PARK:
            case AIRPARK:
            case PARKANDRIDE:
                fromResource = BitmapDescriptorFactory.fromBitmap(BitmapUtilsKt2.toBitmapSized(ModeDrawablesKt.getModeBorderedDrawable(mode, context), iconSize, iconSize));
                break;
            // Unlisted modes leave the icon null; null is then returned and not cached.
            default:
                break;
        }
        if (!(icons == null || fromResource == null)) {
            icons.put(stepMarkerKey, fromResource);
        }
        return fromResource;
    }

    public static String getStepMarkerKey(TripResultStep tripResultStep) {
        TransportMode mode = tripResultStep.getMode();
        // For public modes the key includes the line id, so two bus lines get separate entries,
        // such as "BUS:12" and "BUS:47", while walking steps share one "WALK" entry.
        if (TransportMode.Group.isPublic(mode.getGroupId())) {
            return mode + ":" + ((PublicTransportStep) tripResultStep).getLine().getId();
        }
        return String.valueOf(mode);
    }

    public static BitmapDescriptor getColoredMarkerIcon(boolean colored, int color, Resources resources) {
        // When `colored` is false, the color is ignored and the default resource marker is
        // returned.
        return colored ? BitmapDescriptorFactory.fromBitmap(MapItems.createDotBitmap(resources, color)) : getDefaultMarkerIcon();
    }
}
