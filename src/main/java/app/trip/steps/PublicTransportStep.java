/*
 * Models one public-transport ride in a trip result: the line, boarding, arrival and transfer
 * stations, intermediate stops, direction and destination text, delay, disruptions and service
 * status. Setters fill it in, and the TripStep methods turn it into display text. getInstructions
 * joins mode name, sub-network, line name and delay; getDistanceText counts stops; getDurationText
 * builds accessibility text from the service status. equals and hashCode cover the same set of
 * fields, and writeToParcel and the Parcel constructor copy fields in one fixed shared order.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.action.ActionResponse;
import app.config3.ColorIds;
import app.disruption2.Alert;
import app.line2.Line;
import app.line2.MobilityFacilities;
import app.map.StringHelpers;
import app.marker.ModeDrawablesKt;
import app.resources6.StringIds2;
import app.resources6.StyleIds;
import app.util.ui.SpannableBuilder;
import com.calberio.instantbase.model.SubNetwork;
import com.calberio.instantbase.model.stop.Stop;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;
import itinerary.TripStep;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PublicTransportStep extends TripResultStep implements TripStep, LineResponse2 {

    public Line line;

    public String departureStation;

    public String destinationName;

    public String arrivalStation;

    public String transferStation;

    public List<Stop> stops;

    public String routeLabel;

    public String direction;

    public boolean cancelled;

    public String destinationDisplay;

    /**
     * getShapes returns these tags. Because arrays use identity equality, equals compares them
     * element by element and hashCode folds them in through Arrays.hashCode.
     */
    public String[] tags;

    public String delayText;

    public List<Alert> disruptions;

    public List<String> viaNames;

    public List<String> viaStops;

    public MobilityFacilities serviceStatus;

    public String note;

    public Integer durationMinutes;

    public Double latitude;

    public Double longitude;

    public List<ActionResponse> actions;

    public PublicTransportStep() {
        super();
    }

    public void setDurationMinutes(Integer durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDepartureStation(String departureStation) {
        this.departureStation = departureStation;
    }

    @Override
    public String[] getShapes() {
        return tags;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    @Override
    public LocatedStep getPosition() {
        // This step has no located position, so callers get null for map placement.
        return null;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int getDurationValue() {
        return getDuration();
    }

    public void setDestinationDisplay(String destinationDisplay) {
        this.destinationDisplay = destinationDisplay;
    }

    @Override
    public String getDistanceText(Context context) {
        // The count comes from getStepCount, which is the stop count plus one. With three stops it
        // gives 4 and the plural resource is formatted with 4; null or empty stops give 1, and the
        // singular string is used.
        int numberOfStops = getStepCount();
        if (numberOfStops > 1)
            return context.getResources().getQuantityString(StyleIds.PLURAL_STEPS, numberOfStops, numberOfStops);
        else
            return context.getResources().getString(StringIds2.ONE_STEP);
    }

    public void setDisruptions(List<Alert> disruptions) {
        this.disruptions = disruptions;
    }

    @Override
    public CharSequence getDurationText(Context context) {
        // Without a service status there is no duration text. Otherwise the status goes to
        // StringHelpers.buildAccessibilityText with the name-declining flag set to true.
        if (serviceStatus != null) {
            Boolean shouldDeclineName = true;
            return StringHelpers.buildAccessibilityText(serviceStatus, shouldDeclineName, context);
        }
        return null;
    }

    public void setViaNames(List<String> viaNames) {
        this.viaNames = viaNames;
    }

    @Override
    public CharSequence getSubtitle() {
        // The subtitle is the destination display text, which may be null.
        return getDestinationDisplay();
    }

    public void setLine(Line line) {
        this.line = line;
    }

    @Override
    public CharSequence getInstructions(Context context) {
        SpannableBuilder spannableBuilder = SpannableBuilder.create();
        // The mode name is added, with its first letter capitalized, only when the mode maps to a
        // string resource. Otherwise the text begins directly with the space before the
        // sub-network or line name.
        Integer modeNameRes = ModeDrawablesKt.getModeNameRes(getMode());
        if (modeNameRes != null) {
            spannableBuilder.append(StringHelpers.capitalizeFirst(context.getString(modeNameRes)).toString());
        }

        // line must be non-null here, or getLine() calls throw.
        SubNetwork subNetwork = getLine().getSubNetwork();
        if (subNetwork != null) {
            String name = subNetwork.getName();
            if (!StringHelpers.isBlank(name)) {
                spannableBuilder.append(" " + name);
            }
        }
        if (!StringHelpers.isBlank(getLine().getLongName())) {
            spannableBuilder.append(" " + getLine().getLongName());
        }
        // Present delay text is appended after " - " and the builder's color call is given the
        // delay text color. For example, mode "Bus", long name "12" and delay "+5 min" give "Bus
        // 12 - +5 min".
        if (!StringHelpers.isBlank(getDelayText())) {
            spannableBuilder.append(" - " + getDelayText()).color(context.getResources().getColor(ColorIds.delayTextColor));
        }
        return spannableBuilder.build();
    }

    public void setServiceStatus(MobilityFacilities serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setDelayText(String delayText) {
        this.delayText = delayText;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setViaStops(List<String> viaStops) {
        this.viaStops = viaStops;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setStops(List<Stop> stops) {
        this.stops = stops;
    }

    public void setRouteLabel(String routeLabel) {
        this.routeLabel = routeLabel;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public boolean isPublicTransport() {
        // getStops maps null to an empty list, so the step counts as public transport only when it
        // has at least one stop.
        return getStops() != null && !getStops().isEmpty();
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    public String getArrivalStation() {
        return arrivalStation;
    }

    public String getTransferStation() {
        return transferStation;
    }

    @Override
    public Line getLine() {
        return line;
    }

    public String getNote() {
        return note;
    }

    public String getDepartureStation() {
        return departureStation;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public Double getLatitude() {
        return latitude;
    }

    @Override
    public int getRank() {
        // Ranking is delegated to LineResponse2.Ranking, which receives the whole step.
        return LineResponse2.Ranking.rank(this);
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getDestinationDisplay() {
        return destinationDisplay;
    }

    public String getDirection() {
        return direction;
    }

    @Override
    public List<Alert> getDisruptions() {
        return disruptions;
    }

    public List<String> getViaNames() {
        return viaNames;
    }

    public String getDelayText() {
        return delayText;
    }

    public List<String> getViaStops() {
        return viaStops;
    }

    public List<Stop> getStops() {
        // Never returns null: a missing list becomes the immutable Collections.emptyList, so
        // callers must not add to the result.
        return stops == null ? Collections.emptyList() : stops;
    }

    // number of stops plus one
    public int getStepCount() {
        // The stops field is read directly, so null gives 0 + 1 = 1. Mapping each stop to 1 and
        // counting equals the list size, so 2 stops give 3.
        return ((stops != null) ? (int)stops.stream().map(stop -> 1).count() : 0) + 1;
    }

    public String getRouteLabel() {
        return routeLabel;
    }

    public void setActions(List<ActionResponse> actions) {
        this.actions = actions;
    }

    public void setArrivalStation(String arrivalStation) {
        this.arrivalStation = arrivalStation;
    }

    public void setTransferStation(String transferStation) {
        this.transferStation = transferStation;
    }

    @Override
    public String getName() {
        // The name comes from the effective origin when one is set, and is null otherwise.
        if (getEffectiveFrom() != null) {
            return getEffectiveFrom().getName();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PublicTransportStep that = (PublicTransportStep) o;
        // note, durationMinutes, viaNames, viaStops and the inherited fields are not compared, so
        // steps that differ only in those are equal.
        return cancelled == that.cancelled && Objects.equals(line, that.line) &&
                Objects.equals(departureStation, that.departureStation) &&
                Objects.equals(destinationName, that.destinationName) &&
                Objects.equals(latitude, that.latitude) && Objects.equals(longitude, that.longitude) &&
                Objects.equals(arrivalStation, that.arrivalStation) &&
                Objects.equals(transferStation, that.transferStation) &&
                Objects.equals(stops, that.stops) && Objects.equals(routeLabel, that.routeLabel) &&
                Objects.equals(direction, that.direction) &&
                Objects.equals(destinationDisplay, that.destinationDisplay) &&
                Arrays.equals(tags, that.tags) &&
                Objects.equals(delayText, that.delayText) && Objects.equals(disruptions, that.disruptions) &&
                Objects.equals(serviceStatus, that.serviceStatus) &&
                Objects.equals(actions, that.actions);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares: the Objects.hash result is multiplied by 31 and
        // the tags' Arrays.hashCode is added, so equal tag arrays give equal hashes.
        return Objects.hash(line, departureStation, destinationName, latitude, longitude, arrivalStation,
                transferStation, stops, routeLabel, direction, cancelled, destinationDisplay, delayText, disruptions,
                serviceStatus, actions) * 31 + Arrays.hashCode(tags);
    }

    @Override
    public String getAddress() {
        String address = null;
        // Only an origin whose type is exactly "ADDRESS" yields an address string. Any other type,
        // or a missing origin, gives null.
        if (getEffectiveFrom() != null && Objects.equals(getEffectiveFrom().getType(), "ADDRESS")) {
            address = getEffectiveFrom().getAddressString();
        }
        return address;
    }

    @Override
    public String toString() {
        // Line id and short name print as null when there is no line, so toString works on a
        // partly built step.
        return "PTStep{" +
                "lineId='" + (getLine() != null ? getLine().getId() : null) + '\'' +
                ", lineSname='" + (getLine() != null ? getLine().getShortName() : null) + '\'' +
                ", destinationDisplay='" + destinationDisplay + '\'' +
                ", departureStation='" + departureStation + '\'' +
                ", arrivalStation='" + arrivalStation + '\'' +
                ", steps=" + stops +
                ", disruptions=" + disruptions +
                describeFields() +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the parent's part. The
     * cancelled flag comes back from a byte, with nonzero meaning true. duration, read last,
     * restores the inherited field.
     */
    public PublicTransportStep(Parcel in) {
        super(in);
        line = in.readParcelable(Line.class.getClassLoader());
        departureStation = in.readString();
        destinationName = in.readString();
        arrivalStation = in.readString();
        transferStation = in.readString();
        stops = in.readArrayList(Stop.class.getClassLoader());
        routeLabel = in.readString();
        direction = in.readString();
        cancelled = in.readByte() != 0;
        destinationDisplay = in.readString();
        tags = in.createStringArray();
        delayText = in.readString();
        disruptions = in.readArrayList(Alert.class.getClassLoader());
        serviceStatus = in.readParcelable(MobilityFacilities.class.getClassLoader());
        note = in.readString();
        duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(line, flags);
        dest.writeString(departureStation);
        dest.writeString(destinationName);
        dest.writeString(arrivalStation);
        dest.writeString(transferStation);
        dest.writeList(stops);
        dest.writeString(routeLabel);
        dest.writeString(direction);
        // A boolean travels as one byte, 1 for true and 0 for false, which matches the
        // constructor's nonzero test.
        dest.writeByte((byte) (cancelled ? 1 : 0));
        dest.writeString(destinationDisplay);
        dest.writeStringArray(tags);
        dest.writeString(delayText);
        dest.writeList(disruptions);
        dest.writeParcelable(serviceStatus, flags);
        dest.writeString(note);
        dest.writeInt(duration);
    }

    public static final Parcelable.Creator<PublicTransportStep> CREATOR = new Parcelable.Creator<PublicTransportStep>() {
        @Override
        public PublicTransportStep createFromParcel(Parcel in) {
            return new PublicTransportStep(in);
        }

        @Override
        public PublicTransportStep[] newArray(int size) {
            return new PublicTransportStep[size];
        }
    };
}
