/*
 * Holds one step of a trip result, filled by Gson from the JSON keys in the annotations or through
 * setters, and carried between Android components as a Parcelable. Each endpoint is kept in two
 * stop fields, and getEffectiveFrom and getEffectiveTo pick the specific stop first and fall back
 * to the generic one. The ItineraryStep methods build start time, name and address from these
 * fields. Parceling writes only a subset of the fields in a fixed order, which the Parcel
 * constructor reads back in the same order. Fields outside that subset come back as defaults.
 */
package com.calberio.instantbase.model.trip.results.step;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.core.util.DistanceFormatter;
import com.calberio.instantbase.model.stop.Stop;

import app.fare.Notes;
import app.fare.PathInformation;
import app.journey5.JourneyFareInformation;
import app.line3.Selector;
import app.line3.TransportMode;
import app.transit.model.ExitDirectionStep;
import map.model.MapFile;
import map.model.Via;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import itinerary.ItineraryStep;

public class TripResultStep implements Parcelable, ItineraryStep
{
    /**
     * The three deprecated mode fields are still written to and read from the parcel, and
     * describeFields prints mode.
     */
    @Deprecated
    @SerializedName( "mode" )
    protected TransportMode mode;
    @Deprecated
    @SerializedName( "nextMode" )
    protected TransportMode nextMode;
    @Deprecated
    @SerializedName( "previousMode" )
    protected TransportMode previousMode;
    @SerializedName( "departureHour" )
    protected String departureHour;
    @SerializedName( "arrivalHour" )
    protected String arrivalHour;
    /**
     * getEffectiveFrom returns fromStop whenever it is non-null and uses from only when fromStop
     * is null.
     */
    @SerializedName( "fromStop" )
    protected com.calberio.instantbase.model.stop.Stop fromStop;
    /**
     * getEffectiveTo returns toStop whenever it is non-null and uses to only when toStop is null.
     */
    @SerializedName( "toStop" )
    protected com.calberio.instantbase.model.stop.Stop toStop;
    @SerializedName( "from" )
    protected com.calberio.instantbase.model.stop.Stop from;
    @SerializedName( "to" )
    protected com.calberio.instantbase.model.stop.Stop to;
    @SerializedName( "exitPoint" )
    protected ExitDirectionStep exitPoint;
    @SerializedName( "departure" )
    protected String departure;
    /**
     * Kept as raw text; nothing in this class parses it, and getStartTime uses departureHour
     * instead.
     */
    @SerializedName( "departureDateTimeIso8601" )
    protected String departureDateTime;
    @SerializedName( "arrival" )
    protected String arrival;
    @SerializedName( "arrivalDateTimeIso8601" )
    protected String arrivalDateTime;
    @SerializedName( "duration" )
    protected int duration;
    /**
     * A value of zero or below means no distance: hasDistance is false and getDistanceText returns
     * null.
     */
    @SerializedName( "distance" )
    protected int distance;
    /**
     * Only describeFields prints this single shape, and it is not parceled; getShapes returns
     * encodedShapes instead.
     */
    @SerializedName( "encodedshape" )
    protected String encodedShape;
    @SerializedName( "encodedshapes" )
    protected String[] encodedShapes;
    @SerializedName( "origin" )
    protected String origin;
    @SerializedName( "isFirstStep" )
    protected boolean isFirstStep;
    @SerializedName( "isLastStep" )
    protected boolean isLastStep;
    @SerializedName( "isEditable" )
    protected boolean isEditable;
    @SerializedName( "displayAccessibilies" )
    protected boolean displayAccessibilities;
    /**
     * Parceled as a long, and 0 when neither JSON nor setArrivalAt supplies it.
     */
    @SerializedName( "arrivalAt" )
    private long arrivalAt;
    /**
     * The three Selector fields are not parceled, so a step rebuilt from a parcel has them all
     * null.
     */
    @SerializedName( "transport" )
    protected Selector transport;
    @SerializedName( "previousTransport" )
    protected Selector previousTransport;
    @SerializedName( "nextTransport" )
    protected Selector nextTransport;
    @SerializedName( "information" )
    private PathInformation information;
    @SerializedName( "via" )
    protected Via via;
    @SerializedName( "modeColor" )
    private Integer modeColor;
    @SerializedName( "mapFile" )
    protected MapFile mapFile;
    @SerializedName( "operatorId" )
    private String operatorId;
    @SerializedName( "fareInformation" )
    private JourneyFareInformation fareInformation;
    /**
     * Starts as an empty list, so a step rebuilt from a parcel, which never writes notes, has an
     * empty list rather than null; setNotes can still store null.
     */
    @SerializedName( "notes" )
    private List<Notes> notes = new ArrayList<>();
    /**
     * Neither avoid flag is parceled, so both read false after a parcel round trip.
     */
    @SerializedName( "canAvoidArrival" )
    protected boolean canAvoidArrival;
    @SerializedName( "canAvoidDeparture" )
    protected boolean canAvoidDeparture;

    /**
     * When Gson builds a step through this constructor, the field initializers run, so notes stays
     * an empty list unless the JSON sets it.
     */
    public TripResultStep() {
    }

    public PathInformation getInformation()
    {
        return information;
    }

    /**
     * Returns the same array as getEncodedShapes, which may be null.
     */
    public String[] getShapes() {
        return getEncodedShapes();
    }

    public void setMapFile( MapFile mapFile ) {
        this.mapFile = mapFile;
    }

    @Deprecated
    public TransportMode getPreviousMode()
    {
        return previousMode;
    }

    public void setMode( TransportMode mode )
    {
        this.mode = mode;
    }

    public Selector getPreviousTransport() {
        return previousTransport;
    }

    public void setModeColor( Integer modeColor )
    {
        this.modeColor = modeColor;
    }

    public void setNextMode( TransportMode nextMode )
    {
        this.nextMode = nextMode;
    }

    public String getOperatorId()
    {
        return operatorId;
    }

    public void setNextTransport(Selector nextTransport) {
        this.nextTransport = nextTransport;
    }

    public void setNotes( List<Notes> notes )
    {
        this.notes = notes;
    }

    public void setOperatorId( String operatorId )
    {
        this.operatorId = operatorId;
    }

    public void setOrigin( String origin )
    {
        this.origin = origin;
    }

    /**
     * Example: with toStop null and to set, this returns to; if both are null, the result is null.
     */
    public Stop getEffectiveTo()
    {
        return toStop == null ? to : toStop;
    }

    public void setInformation( PathInformation information )
    {
        this.information = information;
    }

    public Stop getToStop()
    {
        return toStop;
    }

    public void setPreviousMode( TransportMode previousMode )
    {
        this.previousMode = previousMode;
    }

    public Selector getTransport() {
        return transport;
    }

    public void setPreviousTransport(Selector previousTransport) {
        this.previousTransport = previousTransport;
    }

    public Via getVia() {
        return via;
    }

    public void setTo( Stop to )
    {
        this.to = to;
    }

    public void setToStop( Stop toStop )
    {
        this.toStop = toStop;
    }

    public void setTransport( Selector transport )
    {
        this.transport = transport;
    }

    public void setVia(Via via) {
        this.via = via;
    }

    public void setArrivalDateTime( String arrivalDateTime )
    {
        this.arrivalDateTime = arrivalDateTime;
    }

    public void setArrivalAt( long arrivalAt )
    {
        this.arrivalAt = arrivalAt;
    }

    public void setArrivalHour( String arrivalHour )
    {
        this.arrivalHour = arrivalHour;
    }

    @Override
    public String getStartTime() {
        return getDepartureHour();
    }

    @Override
    public String getStartName() {
        if (getEffectiveFrom() != null) {
            return getEffectiveFrom().getName();
        }
        return null;
    }

    // Only address-type origins expose an address
    @Override
    public String getStartAddress() {
        // Objects.equals copes with a null id without throwing; any other stop gives null.
        if (getEffectiveFrom() != null && Objects.equals(getEffectiveFrom().getId(), "ADDRESS")) {
            return getEffectiveFrom().getAddressString();
        }
        return null;
    }

    /**
     * Returns false in this class, so a step counts as public transport only where this method is
     * overridden.
     */
    public boolean isPublicTransport() {
        return false;
    }

    public boolean isArrivalAvoidable() {
        return canAvoidArrival;
    }

    public void setCanAvoidArrival( boolean canAvoidArrival )
    {
        this.canAvoidArrival = canAvoidArrival;
    }

    public boolean isDepartureAvoidable() {
        return this.canAvoidDeparture;
    }

    public boolean isEditable() {
        return this.isEditable;
    }

    public void setCanAvoidDeparture( boolean canAvoidDeparture )
    {
        this.canAvoidDeparture = canAvoidDeparture;
    }

    public void setDepartureDateTime( String departureDateTime )
    {
        this.departureDateTime = departureDateTime;
    }

    public void setDepartureHour( String departureHour )
    {
        this.departureHour = departureHour;
    }

    /**
     * The result is boxed but never null here; for example, a distance of 0 gives false.
     */
    public Boolean hasDistance() {
        return distance > 0;
    }

    public String getDistanceText( Context context ) {
        if(hasDistance()) {
            // Passes the raw int distance to DistanceFormatter along with the context.
            return DistanceFormatter.format(context, distance);
        }
        return null;
    }

    /**
     * Returns null in this class, and the same holds for getInstructions, getSubtitle and
     * getLocatedStep, so callers must handle null.
     */
    public CharSequence getDurationText( Context context ) {
        return null;
    }

    public CharSequence getInstructions( Context context ) {
        return null;
    }

    public CharSequence getSubtitle() {
        return null;
    }

    public void setDisplayAccessibilities(boolean displayAccessibilities) {
        this.displayAccessibilities = displayAccessibilities;
    }

    public long getArrivalAt()
    {
        return arrivalAt;
    }

    public LocatedStep getLocatedStep()
    {
        return null;
    }

    public void setDistance( int distance ) {
        this.distance = distance;
    }

    public String getArrivalHour()
    {
        return arrivalHour;
    }

    public String getDepartureDateTime()
    {
        return departureDateTime;
    }

    public void setDuration( int duration ) {
        this.duration = duration;
    }

    public String getDepartureHour()
    {
        return departureHour;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Returns the same value as getDuration.
     */
    public int getDurationValue()
    {
        return getDuration();
    }

    public void setEditable( boolean editable )
    {
        isEditable = editable;
    }

    public int getDuration() {
        return duration;
    }

    public String[] getEncodedShapes()
    {
        return encodedShapes;
    }

    public void setEncodedShapes( String[] encodedShapes )
    {
        this.encodedShapes = encodedShapes;
    }

    public ExitDirectionStep getExitPoint()
    {
        return exitPoint;
    }

    public void setFareInformation( JourneyFareInformation journeyFareInformation )
    {
        fareInformation = journeyFareInformation;
    }

    public JourneyFareInformation getFareInformation()
    {
        return fareInformation;
    }

    public void setExitPoint( ExitDirectionStep exitPoint )
    {
        this.exitPoint = exitPoint;
    }

    /**
     * Example: with fromStop set, this returns fromStop even when from is also set.
     */
    public Stop getEffectiveFrom()
    {
        return fromStop == null ? from : fromStop;
    }

    public Stop getFromStop()
    {
        return fromStop;
    }

    @Override
    public String toString()
    {
        // Wraps describeFields in "Step{...}".
        return "Step{" + describeFields() + '}';
    }

    public String describeFields()
    {
        // Prints the deprecated mode, the effective stops and the single encodedShape; transports,
        // notes and encodedShapes are left out.
        return " mode=" + mode + ", departureHour='" + departureHour + '\'' + ", arrivalHour='" + arrivalHour + '\'' + ", from="
                + getEffectiveFrom() + ", to=" + getEffectiveTo() + ", departure='" + departure + '\'' + ", arrival='" + arrival + '\''
                + ", duration=" + duration + ", distance=" + distance + ", encodedshape='" + encodedShape + '\'' + ", origin='" + origin
                + '\'';
    }

    public void setFirstStep( boolean firstStep )
    {
        isFirstStep = firstStep;
    }

    @Deprecated
    public TransportMode getMode()
    {
        return mode;
    }

    public void setFrom( Stop from )
    {
        this.from = from;
    }

    @Deprecated
    public TransportMode getNextMode()
    {
        return nextMode;
    }

    public Selector getNextTransport()
    {
        return nextTransport;
    }

    public void setFromStop( Stop fromStop )
    {
        this.fromStop = fromStop;
    }

    public void setLastStep( boolean lastStep )
    {
        isLastStep = lastStep;
    }

    public List<Notes> getNotes()
    {
        return notes;
    }

    @Override
    public int describeContents() {
        // A value of 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes below must keep exactly the order that the Parcel constructor reads; adding
        // or moving one field without the matching read shifts every later value.
        dest.writeValue(mode);
        dest.writeValue(nextMode);
        dest.writeValue(previousMode);
        dest.writeString(departureHour);
        dest.writeString(arrivalHour);
        // writeValue accepts null and records the type, so a missing stop or exit point comes back
        // as null.
        dest.writeValue(fromStop);
        dest.writeValue(toStop);
        dest.writeValue(from);
        dest.writeValue(to);
        dest.writeValue(exitPoint);
        dest.writeString(departure);
        dest.writeString(departureDateTime);
        dest.writeString(arrival);
        dest.writeString(arrivalDateTime);
        dest.writeInt(duration);
        dest.writeInt(distance);
        // A null array is written as a length of -1, which createStringArray reads back as null.
        dest.writeStringArray(encodedShapes);
        dest.writeString(origin);
        // Booleans go out as single bytes, 1 or 0, and are read back as not equal to 0.
        dest.writeByte((byte) (isFirstStep ? 1 : 0));
        dest.writeByte((byte) (isLastStep ? 1 : 0));
        dest.writeByte((byte) (isEditable ? 1 : 0));
        dest.writeByte((byte) (displayAccessibilities ? 1 : 0));
        dest.writeLong(arrivalAt);
    }

    /**
     * Reads values in the order writeToParcel writes them; fields not written keep their defaults,
     * such as an empty notes list, null selectors and false avoid flags.
     */
    public TripResultStep(Parcel in) {
        mode = (TransportMode) in.readValue(TransportMode.class.getClassLoader());
        nextMode = (TransportMode) in.readValue(TransportMode.class.getClassLoader());
        previousMode = (TransportMode) in.readValue(TransportMode.class.getClassLoader());
        departureHour = in.readString();
        arrivalHour = in.readString();
        fromStop = (Stop) in.readValue(Stop.class.getClassLoader());
        toStop = (Stop) in.readValue(Stop.class.getClassLoader());
        from = (Stop) in.readValue(Stop.class.getClassLoader());
        to = (Stop) in.readValue(Stop.class.getClassLoader());
        exitPoint = (ExitDirectionStep) in.readValue(ExitDirectionStep.class.getClassLoader());
        departure = in.readString();
        departureDateTime = in.readString();
        arrival = in.readString();
        arrivalDateTime = in.readString();
        duration = in.readInt();
        distance = in.readInt();
        encodedShapes = in.createStringArray();
        origin = in.readString();
        isFirstStep = in.readByte() != 0;
        isLastStep = in.readByte() != 0;
        isEditable = in.readByte() != 0;
        displayAccessibilities = in.readByte() != 0;
        arrivalAt = in.readLong();
    }

    /**
     * Android uses this CREATOR to rebuild steps and arrays of steps from a parcel.
     */
    public static final Creator<TripResultStep> CREATOR = new Creator<TripResultStep>() {
        @Override
        public TripResultStep createFromParcel(Parcel in) {
            return new TripResultStep(in);
        }

        @Override
        public TripResultStep[] newArray(int size) {
            return new TripResultStep[size];
        }
    };

}
