package app.favorites;

import android.content.Context;

import app.line2.Line;
import app.line2.MobilityFacilities;
import app.line2.NamedLink;
import app.line3.TransportMode;
import app.resources2.PlaceIcons;
import app.resources4.DrawableIds;
import app.transit3.Accessibility;
import app.transit3.Destination;
import app.transit3.MediaFile;
import app.transit3.Network;
import app.transit3.StopArea;
import app.transit3.StopPoint;
import app.transit3.TransportLine;

import com.calberio.instantbase.model.SubNetwork;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;

import domain.stop.helpers.StopExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class responsible for converting between different data models used in the application.
 * Handles transformations between persistence models, UI models, and transport models.
 */
public class FavoriteConverter {

    /**
     * Converts a {@link Line} object to a {@link TransportLine} object.
     *
     * @param line the source {@link Line} object
     */
    public static TransportLine toScheduleModel(Line line) {
        // The line must be non-null. Destinations, maps, operator name and X account fields are
        // not copied, so a Line to TransportLine to Line round trip loses them.
        TransportLine mresult = new TransportLine();
        mresult.setId(line.getId());
        mresult.setImageTimestamp(line.getImageTimestamp());
        mresult.setImageName(line.getImageName());
        mresult.setLongName(line.getLongName());
        mresult.setShortName(line.getShortName());
        mresult.setColor(line.getColor());
        mresult.setTextColor(line.getTextColor());
        // Mode strings that cannot be parsed become a null mode rather than failing.
        mresult.setMode(parseStopType(line.getMode()));
        mresult.setMobilityFacilities(toAvailability(line.getMobilityFacilities()));
        mresult.setFavoriteModes(line.getFavoriteModes());
        mresult.setOperatorId(line.getOperatorId());
        mresult.setTtsName(line.getTtsName());
        mresult.setSubNetwork(toBoundary(line.getSubNetwork()));
        mresult.setScheduleSearchMode(line.getScheduleSearchMode());
        mresult.setHasTwitter(line.hasTwitter());
        mresult.setScheduleFiles(toSubItems(line.getScheduleFiles()));
        mresult.setMapFiles(toSubItems(line.getMapFiles()));
        return mresult;
    }

    /**
     * Converts a {@link MobilityFacilities} object to a {@link Accessibility} object.
     *
     * @param facilities the source {@link MobilityFacilities} object
     * @return a {@link Accessibility} object, never null
     */
    public static Accessibility toAvailability(MobilityFacilities facilities) {
        Accessibility result;
        result = new Accessibility();

        // Null facilities give NO_INFO for all three levels; present facilities give AVAILABLE or
        // NOT_AVAILABLE for audio and visual, never NO_INFO.
        if (facilities == null) {
            result.setAudio(Accessibility.AccessLevel.NO_INFO);
            result.setVisual(Accessibility.AccessLevel.NO_INFO);
            result.setWheelchairs(Accessibility.AccessLevel.NO_INFO);
        } else {
            result.setAudio(Accessibility.AccessLevel.AVAILABLE.name().equals(facilities.getAudio()) ? Accessibility.AccessLevel.AVAILABLE : Accessibility.AccessLevel.NOT_AVAILABLE);
            result.setVisual(Accessibility.AccessLevel.AVAILABLE.name().equals(facilities.getVideo()) ? Accessibility.AccessLevel.AVAILABLE : Accessibility.AccessLevel.NOT_AVAILABLE);
            if (facilities.getWheelchair() != null) {
                // The wheelchair string must equal an AccessLevel constant name exactly, or
                // valueOf throws IllegalArgumentException.
                result.setWheelchairs(Accessibility.AccessLevel.valueOf(facilities.getWheelchair()));
            } else {
                result.setWheelchairs(Accessibility.AccessLevel.NO_INFO);
            }
        }

        return result;
    }


    /**
     * Converts a {@link StopArea} object to a {@link StopArea} object.
     *
     * @param stopArea the source {@link StopArea} object
     * @return a converted {@link StopArea} object, or null if the input is null
     */
    public static StopArea toStopModel(com.calberio.instantbase.model.stop.StopArea stopArea) {
        // Null input returns null rather than an empty model.
        if (stopArea == null) {
            return null;
        }

        StopArea result = new StopArea();
        // The stop area model holds no extId1, codes or stop point list to copy.
        result.setId(stopArea.getIdentifier());
        result.setName(stopArea.getName());
        result.setModes(stopArea.getLineNames());
        result.setExistingElevator(stopArea.isExistingElevator());
        // Lines are set only when the stop area has any; otherwise the new object's default is
        // left.
        if (stopArea.hasLines()) {
            List<TransportLine> lines = new ArrayList<>();
            for (Line line : StopExtensionsKt.getStopLines(stopArea)) {
                lines.add(toScheduleModel(line));
            }
            result.setLines(lines);
        }
        return result;
    }


    /**
     * Converts a StopPoint object to a StopPoint object.
     *
     * @param stopPoint The StopPoint object to convert.
     * @param context   The context used to fetch additional information.
     * @return The converted StopPoint object, or null if the input StopPoint is null.
     */
    public static StopPoint toStopPointModel(com.calberio.instantbase.model.stop.StopPoint stopPoint, Context context) {
        if (stopPoint == null) {
            return null;
        }

        StopPoint result = new StopPoint();
        // The stop point model holds no extId1, codes, lines or visual information to copy.
        result.setId(stopPoint.getId());
        result.setName(stopPoint.getName());
        result.setModes(stopPoint.getLineNames());
        // The audio description and nested stop area need the parent stop area; without it both
        // stay unset.
        if (stopPoint.getStopArea() != null) {
            result.setAudioInformation(StopExtensionsKt.getLinesDescription(stopPoint.getStopArea(), context));
            result.setStopArea(toStopModel(stopPoint.getStopArea()));
        }
        result.setWheelchairBoarding(stopPoint.getWheelchairBoarding());
        result.setExistingElevator(stopPoint.isExistingElevator());
        return result;
    }


    /**
     * Converts a {@link FavoritePlace.Mode} to a resource ID representing the place icon.
     *
     * @param placeType the {@link FavoritePlace.Mode} to convert
     * @return the resource ID of the corresponding place icon
     */
    public static int getPlaceIcon(FavoritePlace.Mode placeType) {
        // A null place type throws NullPointerException in the switch; every type other than HOME
        // and WORK gets the generic place icon.
        switch (placeType) {
            case HOME:
                return PlaceIcons.HOME;
            case WORK:
                return DrawableIds.WORK;
            default:
                return DrawableIds.PLACE;
        }
    }

    /**
     * Converts a line mode string to a line mode.
     *
     * @param id the mode string
     * @return the parsed {@link TransportMode} for {@code id}, or null when it names no mode
     */
    public static TransportMode parseStopType(final String id) {
        // A null id or one that names no mode yields null.
        return TransportMode.Companion.fromValue(id);
    }


    /**
     * Converts a list of source destination objects into a list of target destination objects.
     *
     * @param destinations the list of source destinations ({@link Destination}) to be converted.
     * @return a list of target destinations ({@link com.calberio.instantbase.model.Destination}), or an empty list if the input is null or empty.
     */
    public static List<com.calberio.instantbase.model.Destination> toLineModels(List<Destination> destinations) {
        // Null or empty input returns an immutable empty list, so callers must not add to the
        // result.
        if (destinations == null || destinations.isEmpty()) {
            return Collections.emptyList();
        }

        List<com.calberio.instantbase.model.Destination> values = new ArrayList<>();
        for (Destination destination : destinations) {
            com.calberio.instantbase.model.Destination result = new com.calberio.instantbase.model.Destination();

            if (destination.getDirection() != null) {
                // The direction is stored as its enum ordinal, so reordering Destination.Direction
                // constants changes stored values; the first constant is 0. A null direction
                // leaves it unset.
                result.setDirection(String.valueOf(destination.getDirection().ordinal()));
            }

            result.setDisplay(destination.getDisplay());
            result.setId(destination.getId());

            values.add(result);
        }
        return values;
    }


    /**
     * Converts a list of {@link NamedLink} objects into a list of {@link MediaFile} objects.
     *
     * @param namedLinks the list of {@link NamedLink} objects to be converted
     * @return a list of {@link MediaFile} objects, or an empty list if {@code namedLinks} is null or empty
     */
    public static List<MediaFile> toSubItems(List<NamedLink> namedLinks) {
        // Same immutable empty list rule as toLineModels; only url and name are copied.
        if (namedLinks == null || namedLinks.isEmpty()) {
            return Collections.emptyList();
        }

        List<MediaFile> result = new ArrayList<>();
        for (NamedLink namedLink : namedLinks) {
            MediaFile subItem = new MediaFile();
            subItem.setUrl(namedLink.getUrl());
            subItem.setName(namedLink.getName());
            result.add(subItem);
        }
        return result;
    }


    /**
     * Converts a {@link SubNetwork} object into a {@link Network} object.
     *
     * @param subNetwork the {@link SubNetwork} object to be converted.
     * @return the converted {@link Network} object, or null if the input is null.
     */
    public static Network toBoundary(SubNetwork subNetwork) {
        if (subNetwork == null) {
            return null;
        }

        // Only id and name are carried over.
        Network result = new Network();
        result.setId(subNetwork.getId());
        result.setName(subNetwork.getName());
        return result;
    }

    /**
     * Converts a {@link TransportLine} object to a {@link Line} object.
     *
     * @param stop the source {@link TransportLine} object
     * @return a {@link Line} object, never null
     */
    public static Line toStop(TransportLine stop) {
        // The source must be non-null. Mode is stored by enum name, and of the sub-network only
        // the name is kept.
        Line result = new Line();
        result.setLineId(stop.getId());
        result.setImageTimestamp(stop.getImageTimestamp());
        result.setImageName(stop.getImageName());
        result.setOperatorId(stop.getOperatorId());
        result.setTextColor(stop.getTextColor());
        result.setColor(stop.getColor());
        result.setTtsName(stop.getTtsName());
        result.setShortName(stop.getShortName());
        result.setLongName(stop.getLongName());
        result.setFavoriteModes(stop.getFavoriteModes());
        result.setScheduleSearchMode(stop.getScheduleSearchMode());
        if (stop.getMode() != null) {
            result.setMode(stop.getMode().name());
        }
        result.setDestinations(toLineModels(stop.getDestinations()));
        result.setScheduleFiles(toSubEntities(stop.getScheduleFiles()));
        result.setMapFiles(toSubEntities(stop.getMapFiles()));
        result.setMaps(toSubEntities(stop.getMaps()));
        if (stop.getSubNetwork() != null) {
            result.setSubnetworkName(stop.getSubNetwork().getName());
        }
        result.setOperatorName(stop.getOperatorName());
        result.setHasTwitter(stop.getHasTwitter());
        result.setXAccount(stop.getXAccount());
        result.setXUrl(stop.getXUrl());
        return result;
    }

    /**
     * Returns the {@link Line} held by a favorite line, converting it when it is stored as a {@link TransportLine}.
     *
     * @param stop the source favorite
     * @return a {@link Line} object
     */
    public static Line toStop(IFavoriteLine<?> stop) {
        // A Line payload is returned as the same instance, not a copy; any other payload must be a
        // TransportLine, else the cast throws ClassCastException.
        if(stop.getData() instanceof Line){
            return (Line) stop.getData();
        }

        TransportLine data = (TransportLine) stop.getData();

        // Same field mapping as toStop; the two must be changed together to stay consistent.
        Line result = new Line();
        result.setLineId(data.getId());
        result.setImageTimestamp(data.getImageTimestamp());
        result.setImageName(data.getImageName());
        result.setOperatorId(data.getOperatorId());
        result.setTextColor(data.getTextColor());
        result.setColor(data.getColor());
        result.setTtsName(data.getTtsName());
        result.setShortName(data.getShortName());
        result.setLongName(data.getLongName());
        result.setFavoriteModes(data.getFavoriteModes());
        result.setScheduleSearchMode(data.getScheduleSearchMode());
        if (data.getMode() != null) {
            result.setMode(data.getMode().name());
        }
        result.setDestinations(toLineModels(data.getDestinations()));
        result.setScheduleFiles(toSubEntities(data.getScheduleFiles()));
        result.setMapFiles(toSubEntities(data.getMapFiles()));
        result.setMaps(toSubEntities(data.getMaps()));
        if (data.getSubNetwork() != null) {
            result.setSubnetworkName(data.getSubNetwork().getName());
        }
        result.setOperatorName(data.getOperatorName());
        result.setHasTwitter(data.getHasTwitter());
        result.setXAccount(data.getXAccount());
        result.setXUrl(data.getXUrl());
        return result;
    }



    /**
     * Converts a list of MediaFile objects to a list of NamedLink objects.
     *
     * @param media the list of MediaFile objects to be converted.
     * @return a list of converted NamedLink objects. Returns an empty list if the input is null or empty.
     */
    public static List<NamedLink> toSubEntities(List<MediaFile> media) {
        // Null or empty input returns an immutable empty list; only url and name are copied.
        if (media == null || media.isEmpty()) {
            return Collections.emptyList();
        }

        List<NamedLink> result = new ArrayList<>();
        for (MediaFile entity : media) {
            NamedLink subEntity = new NamedLink();
            subEntity.setUrl(entity.getUrl());
            subEntity.setName(entity.getName());
            result.add(subEntity);
        }
        return result;
    }

}
